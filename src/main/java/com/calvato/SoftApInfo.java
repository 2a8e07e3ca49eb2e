package com.calvato;

public final class SoftApInfo {

	private String ssid;
	private String bssid;
	private String name;

	public SoftApInfo(String ssid, String bssid) {
		super();
		this.ssid = ssid;
		this.bssid = bssid;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getBssid() {
		return bssid;
	}

	public final String getSsid() {
		return ssid;
	}

	/**
	 * Two entries are equal when their SSIDs match once surrounding quotes are stripped; a null
	 * SSID on either side, or a null BSSID on the right, gives false.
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
		if (rhs.ssid == null || rhs.bssid == null) {
			return false;
		}
		String lSsid = WifiUtils.stripQuotes(ssid);
		String lBssid = WifiUtils.stripQuotes(bssid);
		String rSsid = WifiUtils.stripQuotes(rhs.ssid);
		String rBssid = WifiUtils.stripQuotes(rhs.bssid);

		// BSSIDs are not compared, so entries differing only in BSSID are equal.
		return lSsid.equals(rSsid);
	}
}
