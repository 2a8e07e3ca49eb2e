/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves, under the obfuscated name the code uses: a queue description as the
 * speaker lists it (the queues of its queue list, the stations of a radio service's queue), with
 * its picture and how many entries it holds.
 */
package org.teleal.cling.support.c.a.b.e;

public class c extends a_2 {
    /** The picture (PicUrl, or the entry's album art). */
    public String e = "";
    /** How many entries the queue holds (TrackNumber), as the speaker writes it. */
    public String r = "";
}
