/*
 * Static predicates that classify a source string by suffix, exact value or substring; each
 * returns false for null. Most checks are case-sensitive. isPandora, containsQplay and
 * containsAnyText compare in upper case, and isUPnPServer ignores case. Callers usually test the
 * same string against several of these, and the suffix checks overlap with the exact ones.
 */
package org.teleal.cling.support.vendor.playqueue.source;

public final class SourceMatcher implements SourceConstants
{			
	public static boolean isTtpodSearch(String currentSource)
	{			
		// True if the source ends with the bare prefix "Android_<name>" or with "ttpod_search",
		// e.g. "Android_<name>ttpod_search".
		return (currentSource !=null) &&(currentSource.endsWith(androidPrefixOnly) ||	(currentSource !=null &&currentSource.endsWith("ttpod_search")));
	}
	
	public static boolean isRemoteLocalSuffix(String currentSource)
	{
		// Any source ending in "_RemoteLocal" matches, whereas isRemoteLocalExact needs the full
		// prefixed value.
		return (currentSource !=null) && currentSource.endsWith("_RemoteLocal");
	}
	
	public static boolean isRemoteLocalExact(String currentSource)
	{
		return (currentSource !=null) && currentSource.equals(remoteLocalSource);
	}
	
	public static boolean isTuneIn(String currentSource)
	{
		return (currentSource !=null) && currentSource.endsWith("TuneIn");
	}
	
	public static boolean isVTuner(String currentSource)
	{
		return (currentSource !=null) && currentSource.endsWith("vTuner");	
	}
	
	public static boolean isPandora(String currentSource)
	{
		// Both sides are upper-cased, so "xPANDORA" matches here.
		return (currentSource !=null) && currentSource.toUpperCase().endsWith("Pandora".toUpperCase());
	}
	
	public static boolean isXimalaya(String currentSource)
	{
		return (currentSource !=null) && currentSource.endsWith("Ximalaya");
	}
	public static boolean isUsbDiskQueue(String currentSource)
	{
		return (currentSource !=null) &&currentSource.equals("USBDiskQueue");
	}
	
	public static boolean isDouban(String currentSource)
	{
		return (currentSource !=null) && currentSource.endsWith("Douban");
	}
	
	public static boolean isDoubanOrPandora(String currentSource)
	{
		// Case-sensitive, so "xPANDORA" passes isPandora but fails this check.
		return (currentSource !=null) && (currentSource.endsWith("Douban") || currentSource.endsWith("Pandora"));
	}
	
	public static boolean isIHeartRadio(String currentSource)
	{
		return (currentSource !=null) && currentSource.endsWith("iHeartRadio");
	}
	
	public static boolean containsQplay(String currentSource)
	{
		return (currentSource !=null) && currentSource.toUpperCase().contains("QPLAY");
	}
	
	public static boolean containsAnyText(String input)
	{
		// Tests for "ALIRPC" anywhere in the input, ignoring case.
		return (input !=null) &&input.toUpperCase().contains("ALIRPC");
	}
	
	public static boolean isUPnPServer(String currentSource)
	{
		return (currentSource !=null) && currentSource.equalsIgnoreCase("UPnPServer");
	}		
}
