/*
 * Stand-in for the licence-server client's error codes.
 */
package com.ixmevo.eproducts.sibleybirds.licensing;

public enum LicenseError {
	NOT_MARKET_MANAGED,
	CHECK_IN_PROGRESS,
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	INVALID_PUBLIC_KEY,
	MISSING_PERMISSION,
	INTERCEPTED_TRANSACTION
}
