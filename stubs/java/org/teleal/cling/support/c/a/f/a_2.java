/*
 * Stand-in for the Cling fork's play-queue source names (org.teleal.cling.support), which no Maven
 * registry serves. They are the source names of the tree's SourceConstants, in its order: b the
 * phone's own music, c the online songs the app queues, d the app's search results.
 */
package org.teleal.cling.support.c.a.f;

import org.teleal.cling.support.vendor.playqueue.source.SourceConstants;

public interface a_2 {
    String b = SourceConstants.remoteLocalSource;
    String c = SourceConstants.androidPrefixOnly;
    String d = SourceConstants.ttpodSearchSource;
}
