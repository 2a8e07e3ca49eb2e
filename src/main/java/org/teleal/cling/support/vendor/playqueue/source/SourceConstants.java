/*
 * Source identifiers built from "Android_" plus the application name, computed once when the
 * interface is initialized.
 */
package org.teleal.cling.support.vendor.playqueue.source;

import org.app.util.AppInfo;

public interface SourceConstants 
{
	String androidSourcePrefix = "Android_" + AppInfo.getName();
	String remoteLocalSource = SourceConstants.androidSourcePrefix + "_RemoteLocal";
	String androidPrefixOnly= SourceConstants.androidSourcePrefix + "";
	/**
	 * No separator is added, giving "Android_<name>ttpod_search".
	 */
	String ttpodSearchSource = SourceConstants.androidSourcePrefix + "ttpod_search";
}
