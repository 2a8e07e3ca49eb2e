/*
 * Declares no members; SearchTimerTask tests the receiver's header field of this type against
 * null.
 */
package com.bravevan.library.smartlinkver2;

public interface EasyLinkHeader {
}
