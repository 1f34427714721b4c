/*
 * Static helpers for building SQLite query text, including a device-ordered strftime column and
 * quote escaping, for padded dates, joined lists and KB/MB sizes, for messages describing
 * LicenseError values, for comparing a checksum with a string resource, and for parsing yyyy-MM-dd
 * strings into a Calendar.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.ixmevo.eproducts.sibleybirds.StringResourceIds;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class MiscUtils {

    /** Maps a single date-order character to its SQLite strftime token. */
    private static String toStrftimeToken(String token) {
        // Matching ignores case, so both "M" and "m" give %m; any other character becomes "?".
        if (token.equalsIgnoreCase("d")) {
            return "%d";
        }
        if (token.equalsIgnoreCase("m")) {
            return "%m";
        }
        if (token.equalsIgnoreCase("y")) {
            return "%Y";
        }
        return "?";
    }

    public static String formatDate(int year, int month, int day) {
        // Month and day below 10 are padded to two digits, so 3 and 7 become "03" and "07". The
        // month is written exactly as passed, with no shift.
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    /** Builds a STRFTIME column expression following the device's date order. */
    public static String buildStrftimeColumn(Context context, String columnName) {
        ArrayList<String> tokens = new ArrayList();
        // With a device order of d, M, y the tokens are %d, %m and %Y.
        for (char c : DateFormat.getDateFormatOrder(context)) {
            tokens.add(toStrftimeToken(String.valueOf(c)));
        }
        // With column c and that order the result is STRFTIME('%d/%m/%Y', c) AS c, so the column
        // keeps its original name.
        return "STRFTIME('" + join(tokens, "/") + "', " + columnName + ") AS " + columnName;
    }

    public static String escapeSql(String value) {
        // Doubles each single quote for use inside a SQL string literal, so it's becomes it''s.
        return value.replaceAll("'", "''");
    }

    public static String join(Collection collection, String separator) {
        StringBuffer accumulator = new StringBuffer();
        Iterator it = collection.iterator();
        // The separator is placed only between elements: a, b, c with "/" gives "a/b/c", and an
        // empty collection gives "".
        while (it.hasNext()) {
            accumulator.append(it.next());
            if (it.hasNext()) {
                accumulator.append(separator);
            }
        }
        return accumulator.toString();
    }

    public static String formatByteSize(long size) {
        // Integer division truncates: 1572864 bytes gives "1MB", exactly 1048576 gives "1024KB"
        // because the test is strictly greater, and 500 gives "0KB".
        if (size > 1048576) {
            return (int) (size / 1048576) + "MB";
        }
        return (int) (size / 1024) + "KB";
    }

    public static String describeLicenseError(LicenseError errorId) {
        String errorString;
        // Any constant not listed falls to "Unknown Error.", and a null argument makes the switch
        // throw NullPointerException.
        switch (errorId) {
            case NOT_MARKET_MANAGED:
                errorString = "Application is not managed by Android Market.";
                break;
            case CHECK_IN_PROGRESS:
                errorString = "A license verification is already in progress.";
                break;
            case INVALID_PACKAGE_NAME:
                errorString = "Invalid package name.";
                break;
            case NON_MATCHING_UID:
                errorString = "Invalid UID.";
                break;
            case INVALID_PUBLIC_KEY:
                errorString = "Invalid public key.";
                break;
            case MISSING_PERMISSION:
                errorString = "Missing permission.";
                break;
            case INTERCEPTED_TRANSACTION:
                errorString = "Application is not the valid Android Market version. Please contact SampleSoft on support@samplesoft.example to resolve.";
                break;
            default:
                errorString = "Unknown Error.";
                break;
        }
        return errorString;
    }

    /** Compares the given checksum with the one stored in the string resources. */
    public static boolean isCrcMatch(Context context, long crc) {
        // The resource must hold a decimal long, otherwise Long.parseLong throws
        // NumberFormatException.
        return crc == Long.parseLong(context.getResources().getString(StringResourceIds.dex_crc));
    }

    /** Parses a yyyy-MM-dd date; falls back to the current time if parsing fails. */
    public static Calendar parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // into the next period instead of failing.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateString));
        } catch (Exception e) {
        }
        return calendar;
    }
}
