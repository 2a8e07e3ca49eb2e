/*
 * Mutable holder for one list entry, made of public fields with non-null defaults plus a private
 * tag that has an accessor. The three-argument constructor sets only name, source and searchUrl;
 * every other field keeps its default. toString prints the main fields but leaves out tag,
 * priority, rank, artwork and subtitle.
 */
package org.teleal.cling.support.vendor.playqueue.item;

public final class ListInfoItem 
{
	public String name = "";  
    public String source = "";  
    public String searchUrl = "";  
    public int quality = 0;  
    public long updateTime = 0;  
    /**
     * Defaults to 1, unlike the other numeric fields, which default to 0.
     */
    public int lastPlayIndex = 1;  
    public int trackNumber = 0;  
    public String groupName = "";  
    // Tag是可以用户自定义的标记  
    private String tag = "";  
    public int priority = 0;
	public int rank = 0;
	public String artwork = "";
	public String subtitle = "";
	    	
    public final String getTag() 
    {  
        return this.tag;  
    }  
   
    /**
     * Accepts null, which then replaces the empty default.
     */
    public final void setTag(String tag) 
    {  
        this.tag = tag;  
    }  
   
    public ListInfoItem() 
    {  
        super();  
    }  
   
    /**
     * Arguments are stored as given; a null shows up as "null" in toString.
     */
    public ListInfoItem(String name, String source, String searchUrl) 
    {  
        super();  
        this.name = name;  
        this.source = source;  
        this.searchUrl = searchUrl;  
    }
    
    @Override 
    public final String toString() 
    {  
        StringBuilder sb = new StringBuilder();
        sb.append("ListInfoItem [Name=").append(this.name).append(", Source=").append(this.source).append(", SearchUrl=").append(this.searchUrl).append(", Quality=").append(this.quality).append(", UpdateTime=").append(this.updateTime).append(", LastPlayIndex=").append(this.lastPlayIndex).append(", TrackNumber=").append(this.trackNumber).append(", GroupName=").append(this.groupName).append("]");
        return sb.toString();
    }  
}
