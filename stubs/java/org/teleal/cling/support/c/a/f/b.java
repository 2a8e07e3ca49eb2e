/*
 * Stand-in for the Cling fork's source-name tests (org.teleal.cling.support), which no Maven
 * registry serves: the tests of the tree's SourceMatcher, under the fork's names.
 */
package org.teleal.cling.support.c.a.f;

import org.teleal.cling.support.vendor.playqueue.source.SourceMatcher;

public final class b implements a_2 {
    public static boolean a(String source) { return SourceMatcher.isRemoteLocalSuffix(source); }
    public static boolean b(String source) { return SourceMatcher.isRemoteLocalExact(source); }
    public static boolean c(String source) { return SourceMatcher.isTuneIn(source); }
    public static boolean d(String source) { return SourceMatcher.isVTuner(source); }
    public static boolean f(String source) { return SourceMatcher.isTtpodSearch(source); }
    public static boolean h(String source) { return SourceMatcher.isUsbDiskQueue(source); }
    public static boolean i(String source) { return SourceMatcher.isDouban(source); }
    public static boolean k(String source) { return SourceMatcher.isIHeartRadio(source); }
    public static boolean l(String source) { return SourceMatcher.containsQplay(source); }
    public static boolean m(String source) { return SourceMatcher.containsAnyText(source); }
    public static boolean n(String source) { return SourceMatcher.isUPnPServer(source); }
}
