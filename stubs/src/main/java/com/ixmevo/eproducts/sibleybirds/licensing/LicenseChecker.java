/*
 * Stand-in for the licence-server client. There is no licence server here: every check is
 * refused, whatever key, request or device it is given.
 */
package com.ixmevo.eproducts.sibleybirds.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, LicenseRequest request) {
	}

	public void setPublicKey(String[] keyParts) {
	}

	public void initialize() {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		callback.deny();
	}

	public void reset() {
	}
}
