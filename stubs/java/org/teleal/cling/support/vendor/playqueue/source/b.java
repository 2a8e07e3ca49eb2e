/*
 * Stand-in for the Cling fork's source-name tests beside SourceMatcher
 * (org.teleal.cling.support.vendor.playqueue.source), which no Maven registry serves: the tests of
 * SourceMatcher under the fork's names, in SourceMatcher's order.
 */
package org.teleal.cling.support.vendor.playqueue.source;

public final class b {
    public static boolean b(String source) { return SourceMatcher.isRemoteLocalSuffix(source); }
}
