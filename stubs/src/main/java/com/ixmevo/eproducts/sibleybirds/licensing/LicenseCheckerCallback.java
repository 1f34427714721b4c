/*
 * Stand-in for the licence-server client's callback: the answer to one check.
 */
package com.ixmevo.eproducts.sibleybirds.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void deny();

	void onError(LicenseError error);
}
