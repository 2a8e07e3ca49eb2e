/*
 * Wraps WifiManager to build, save, enable and remove Wi-Fi network configurations.
 * createConfiguration turns an SSID, password and security code into a WifiConfiguration, first
 * removing a saved entry for that SSID found by findConfiguration. addAndEnableNetwork then adds
 * it and stores the id it received, which connectNetwork and enableNetwork later read from
 * networkId. Adding and removing are followed by saveConfiguration.
 */
package com.galsaza.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.calvato.WifiUtils;

import java.util.Iterator;
import java.util.List;

public final class WifiConfigManager
{
	
	private List<WifiConfiguration> configuredNetworks;

	private StringBuffer buffer = new StringBuffer();
	
	private WifiManager wifiManager;
	
	private WifiInfo wifiInfo;

	/**
	 * Matches the quoted form of the SSID and returns it only when its status is 2; otherwise it
	 * returns null, also when the configured list is null.
	 */
	private WifiConfiguration findConfiguration(String ssid)
	{
		List<WifiConfiguration> configuredList = wifiManager.getConfiguredNetworks();
		if (configuredList == null) return null;
		String ssid2 = WifiUtils.stripQuotes(ssid);
		for (Iterator<WifiConfiguration> iterator = configuredList.iterator(); iterator.hasNext();)
		{
			WifiConfiguration existingConfig = iterator.next();
			
			// The loop stops at the first SSID match, so a match whose status is not 2 yields null
			// even if a later entry would qualify.
			if (existingConfig.SSID.equals("\""+ssid2+"\""))
			{
			  return (existingConfig != null) && (existingConfig.status == 2) ? existingConfig : null;
			}
		  }
		
		return null;
	}

	public WifiConfigManager(Context context)
	{
		wifiManager = (WifiManager) context.getSystemService("wifi");
		wifiInfo = wifiManager.getConnectionInfo();
		configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	/**
	 * secu selects the set-up: 0 open, 1 WEP, 2 WPA pre-shared key; any other value returns a
	 * config with cleared bit sets and only SSID and status filled. The SSID is wrapped in quotes
	 * here, so it must be passed unquoted.
	 */
	public final WifiConfiguration createConfiguration(String ssid, String pwd, int secu)
	{
		WifiConfiguration newconfig = new WifiConfiguration();
		newconfig.allowedAuthAlgorithms.clear();
	    newconfig.allowedGroupCiphers.clear();
	    newconfig.allowedKeyManagement.clear();
	    newconfig.allowedPairwiseCiphers.clear();
	    newconfig.allowedProtocols.clear();
	    newconfig.SSID = "\"" + ssid + "\"";
	    newconfig.status = 2;
	    
	    // A saved entry for this SSID with status 2 is removed, and the removal is saved, before
	    // the new config is returned.
	    WifiConfiguration tempConfig = findConfiguration(ssid);
	    if (tempConfig != null)
	    {
	        wifiManager.removeNetwork(tempConfig.networkId);
	        wifiManager.saveConfiguration();
	    }
		
	    if (secu == 0)
	    {
	      // Bit 0 of allowedKeyManagement is KeyMgmt.NONE, so no key is used, and wepKeys[0] holds
	      // a quoted empty string.
	      newconfig.preSharedKey = null;
	      newconfig.wepKeys[0] = "\"\"";
	      newconfig.allowedKeyManagement.set(0);
	      newconfig.wepTxKeyIndex = 0;
	    }
	    else if (secu == 1)
	    {
	      newconfig.hiddenSSID = true;
	      newconfig.wepKeys[0] = ("\"" + pwd + "\"");
	      // Bit 1 of allowedAuthAlgorithms is SHARED; all four group cipher bits 0 to 3 (WEP40,
	      // WEP104, TKIP, CCMP) are allowed, with key management NONE and the quoted password as
	      // WEP key 0.
	      newconfig.allowedAuthAlgorithms.set(1);
	      newconfig.allowedGroupCiphers.set(3);
	      newconfig.allowedGroupCiphers.set(2);
	      newconfig.allowedGroupCiphers.set(0);
	      newconfig.allowedGroupCiphers.set(1);
	      newconfig.allowedKeyManagement.set(0);
	      newconfig.wepTxKeyIndex = 0;
	    }
	    else if (secu == 2)
	    {
	      newconfig.preSharedKey = ("\"" + pwd + "\"");
	      newconfig.hiddenSSID = true;
	      // OPEN authentication with KeyMgmt.WPA_PSK, TKIP and CCMP as group and pairwise ciphers,
	      // and the quoted password as the pre-shared key.
	      newconfig.allowedAuthAlgorithms.set(0);
	      newconfig.allowedGroupCiphers.set(2);
	      newconfig.allowedKeyManagement.set(1);
	      newconfig.allowedPairwiseCiphers.set(1);
	      newconfig.allowedGroupCiphers.set(3);
	      newconfig.allowedPairwiseCiphers.set(2);
	      newconfig.status = 2;
	    }
	    return newconfig;
	}

	public final void addAndEnableNetwork(WifiConfiguration wcg)
	{
		// addNetwork returns the new id, or -1 if the config is rejected; it is written into
		// wcg.networkId so connectNetwork and enableNetwork can use this object later.
		// enableNetwork with true disables every other saved network, then reassociate reconnects.
		int wcgID = wifiManager.addNetwork(wcg);
		wcg.networkId = wcgID;
		boolean connnected = wifiManager.enableNetwork(wcgID, true);
		wifiManager.saveConfiguration();
		wifiManager.reassociate();
		System.out.println((new StringBuilder("a--")).append(wcgID).toString());
		System.out.println((new StringBuilder("b--")).append(connnected).toString());
	}

	public final boolean reconnectNetwork(WifiConfiguration wcg)
	{
		// Disconnects, adds wcg as a new network and enables it exclusively; the returned id is
		// not written into wcg, and the result is enableNetwork's success flag.
		wifiManager.disconnect();
		int wcgID = wifiManager.addNetwork(wcg);
		boolean connnected = wifiManager.enableNetwork(wcgID, true);
		wifiManager.saveConfiguration();
		wifiManager.reconnect();
		return connnected;
	}
	
	public final void connectNetwork(WifiConfiguration wcg)
	{
		// Relies on wcg.networkId already being valid, as for a saved config or one passed through
		// addAndEnableNetwork; nothing is saved here.
		boolean connnected = wifiManager.enableNetwork(wcg.networkId, true);
		wifiManager.reassociate();
		
		Log.i("MUZO-UI","connNetwork: " + connnected);
		System.out.println((new StringBuilder("b--")).append(connnected).toString());
	}

	/**
	 * Does nothing when findConfiguration returns null, which includes a saved entry whose status
	 * is not 2.
	 */
	public final void removeNetwork(String ssid)
	{
		WifiConfiguration temp = findConfiguration(ssid);
		if (temp != null)
		{
			int wcgID = temp.networkId;
			wifiManager.disableNetwork(wcgID);
			wifiManager.removeNetwork(wcgID);
			wifiManager.saveConfiguration();
		}
		
	}

	public final boolean enableNetwork(WifiConfiguration wcg)
	{
		// false as the second argument enables the network without disabling the others.
		boolean connnected = wifiManager.enableNetwork(wcg.networkId, false);
		return connnected;
	}
	
}
