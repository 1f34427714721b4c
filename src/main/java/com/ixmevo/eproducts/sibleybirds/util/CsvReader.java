/*
 * Reads CSV records from a character stream, splitting each line with CsvParser and joining lines
 * while the parser reports a record still open. Defaults are a comma separator, double-quote
 * quoting, backslash escape, no skipped lines, non-strict quotes and ignoring leading whitespace.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

public class CsvReader implements Closeable
{
    private BufferedReader reader;
    private boolean hasMore = true;
    private CsvParser parser;
    private int linesToSkip;
    private boolean initialized;

    public CsvReader(Reader reader)
    {
        this(reader, ',', '"', '\\');
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape)
    {
        this(reader, separator, quotechar, escape, 0, false);
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape,
            int line, boolean strictQuotes)
    {
        this(reader, separator, quotechar, escape, line,
                strictQuotes, true);
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape, int line,
            boolean strictQuotes, boolean ignoreLeadingWhiteSpace)
    {
        this.reader = new BufferedReader(reader);
        this.parser = new CsvParser(separator, quotechar, escape, strictQuotes, ignoreLeadingWhiteSpace);
        this.linesToSkip = line;
    }

    /**
     * Skips linesToSkip lines once, on the first call. Returns null at end of input, and hasMore
     * stays false so every later call also returns null.
     */
    private String readRawLine() throws IOException
    {
        if (!initialized)
        {
            for (int i=0; i<linesToSkip; ++i)
                reader.readLine();
            initialized = true;
        }
        String raw = reader.readLine();
        if (raw == null)
            hasMore = false;
        if (!hasMore)
            return null;
        return raw;
    }

    /**
     * Returns null at end of input, or the record gathered so far if input ends while a line is
     * still pending. Fields from continuation lines are appended, so [a, b] followed by [c] gives
     * [a, b, c].
     */
    public String[] readNext() throws IOException
    {
        String[] record = null;
        do
        {
            String raw = readRawLine();
            if (!hasMore)
                return record;
            String[] fields = parser.parseLine(raw);
            // A line the parser turns into no fields adds nothing.
            if (fields.length > 0)
            {
                if (record == null)
                {
                    record = fields;
                }
                else
                {
                    String[] joined = new String[record.length + fields.length];
                    System.arraycopy(record, 0, joined, 0, record.length);
                    System.arraycopy(fields, 0, joined, record.length, fields.length);
                    record = joined;
                }
            }
        }
        while (parser.isPending());

        return record;
    }

    public void close() throws IOException
    {
        reader.close();
    }
}
