/*
 * Stand-in for the queue model of the Cling fork (org.teleal.cling.support), which no Maven
 * registry serves, under the obfuscated name the code uses: the tracks of a queue the speaker
 * was asked for.
 */
package org.teleal.cling.support.c.a.b.b;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.model.SongItem;

public class c {
    /** The queue's tracks, in order. */
    public List<SongItem> a = new ArrayList<SongItem>();
    /** The queue's name (ListName), by which the speaker plays an entry of it. */
    public String b = "";
    /** The index (from 1) of the entry the speaker plays, as it writes it (LastPlayIndex). */
    public String h = "";
}
