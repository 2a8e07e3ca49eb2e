/*
 * Stand-in for the pull-to-refresh library's mode (com.pulltorefresh.library.view.p, its
 * obfuscated name), which no Maven registry serves: which pulls start a refresh.
 */
package com.pulltorefresh.library.view;

public enum p {
    /** No pull starts a refresh. */
    DISABLED
}
