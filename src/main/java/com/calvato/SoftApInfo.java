package com.calvato;

public final class SoftApInfo {

	private String ssid;
	private String password;
	private String name;

	public SoftApInfo(String ssid, String password) {
		super();
		this.ssid = ssid;
		this.password = password;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPassword() {
		return password;
	}

	public final String getSsid() {
		return ssid;
	}

	/**
	 * Two entries are equal when their SSIDs match once surrounding quotes are stripped; a null
	 * SSID on either side, or a null password on the right, gives false.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null || !(obj instanceof SoftApInfo)) {
			return false;
		}

		if (ssid == null) {
			return false;
		}

		SoftApInfo rhs = (SoftApInfo)obj;
		if (rhs.ssid == null || rhs.password == null) {
			return false;
		}
		String lSsid = WifiUtils.stripQuotes(ssid);
		String lPassword = WifiUtils.stripQuotes(password);
		String rSsid = WifiUtils.stripQuotes(rhs.ssid);
		String rPassword = WifiUtils.stripQuotes(rhs.password);

		// Passwords are not compared, so entries differing only in password are equal.
		return lSsid.equals(rSsid);
	}
}
