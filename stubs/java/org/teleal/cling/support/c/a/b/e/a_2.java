/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves, under the obfuscated name the code uses: what a list of tracks handed
 * to the speaker is called and where it comes from, as its PlayList XML tells the speaker.
 */
package org.teleal.cling.support.c.a.b.e;

public class a_2 {
    /** The list's name (ListName), by which the speaker plays it. */
    public String b = "";
    /** The source the tracks come from (SourceName), e.g. the phone's own music. */
    public String c = "";
    /** Where the source finds more tracks (SearchUrl), "" for a fixed list. */
    public String d = "";
    /** Whether the list is a radio station (Radio) rather than tracks. */
    public boolean j = false;
}
