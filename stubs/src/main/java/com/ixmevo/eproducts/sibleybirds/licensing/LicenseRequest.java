/*
 * Stand-in for the licence-server client's request: salt, package and device.
 */
package com.ixmevo.eproducts.sibleybirds.licensing;

public class LicenseRequest {

	final byte[] salt;
	final String packageName;
	final String deviceId;

	public LicenseRequest(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
