/*
 * Builds playlist XML strings from a ListInfoItem by fixed concatenation: a PlayList root with
 * ListName and a ListInfo block of settings. String fields pass through XmlTextUtil.normalize and
 * then escapeXml. The other fields are joined by plain concatenation. With no encoding declared,
 * the text is read as UTF-8, which is what SimpleQueueParseHandler.parse2 supplies.
 */
package org.teleal.cling.support.queue.xml;

import android.util.Log;

import org.teleal.cling.support.vendor.playqueue.item.ListInfoItem;
import org.teleal.cling.support.queue.context.util.XmlTextUtil;

public final class PlaylistXmlBuilder {

    /**
     * Radio form: Radio is fixed at 0, and both ListName and SrcParent carry item.name. StationID
     * carries item.artwork, CurrentPage and TotalPages carry priority and rank, and an empty
     * Tracks element ends the list.
     */
    public static String toRadioXml(ListInfoItem item) {
    	Log.i("IHEART_NEW", "getBackupQueueContextForRadio");    	
    	// Only subtitle is replaced by an empty string when null, before normalizing; trackNumber,
    	// quality, priority and rank go in as their Java string form.
    	return new StringBuffer()
    	.append("<?xml version=\"1.0\" ?>")
    	.append("<PlayList>")
    	.append("<ListName>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.name)) + "</ListName>")
    	.append("<ListInfo>")
    	.append("<Radio>0</Radio>")	
    	.append("<SourceName>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.source)) + "</SourceName>")		
    	.append("<SrcParent>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.name)) + "</SrcParent>")		
    	.append("<StationID>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.artwork)) + "</StationID>")		
    	.append("<TrackNumber>" + item.trackNumber + "</TrackNumber>")	
    	.append("<SearchUrl>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.searchUrl)) + "</SearchUrl>")
    	.append("<Login_username>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.subtitle == null ? "" : item.subtitle)) + "</Login_username>")			
    	.append("<Quality>" + item.quality + "</Quality>")	
    	.append("<CurrentPage>" + item.priority + "</CurrentPage>")	
    	.append("<TotalPages>" + item.rank + "</TotalPages>")	
    	
    	.append("</ListInfo>")		
    	.append("<Tracks/>")
    	.append("</PlayList>")	
    	.toString();  	 	
    }
    
    /**
     * Rhapsody form: like the radio one but without Radio, SrcParent, StationID or Tracks, and it
     * adds UpdateTime, LastPlayIndex and a fixed SwitchPageMode of 0.
     */
    public static String toRhapsodyXml(ListInfoItem item){
    	Log.i("RHAPSODY", "getBackupQueueContextRhapsody");    	
    	return new StringBuffer()
    	.append("<?xml version=\"1.0\" ?>")
    	.append("<PlayList>")
    	.append("<ListName>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.name)) + "</ListName>")
    	.append("<ListInfo>")
    	.append("<SourceName>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.source)) + "</SourceName>")		
    	.append("<SearchUrl>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.searchUrl)) + "</SearchUrl>")
    	.append("<Login_username>" + XmlTextUtil.escapeXml(XmlTextUtil.normalize(item.subtitle == null ? "" : item.subtitle)) + "</Login_username>")	
    	.append("<TrackNumber>" + item.trackNumber + "</TrackNumber>")	
    	.append("<Quality>" + item.quality + "</Quality>")	
    	.append("<UpdateTime>" + item.updateTime + "</UpdateTime>")			
    	.append("<LastPlayIndex>" + item.lastPlayIndex + "</LastPlayIndex>")	
    	.append("<SwitchPageMode>0</SwitchPageMode>")	
    	.append("<CurrentPage>" + item.priority + "</CurrentPage>")	
    	.append("<TotalPages>" + item.rank + "</TotalPages>")	
    	.append("</ListInfo>")		
    	.append("</PlayList>")	
    	.toString();  	
    }
}
