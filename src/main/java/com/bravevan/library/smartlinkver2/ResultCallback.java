/*
 * Receives the linked result map from Config when deviceMode is not MAINMUZO.
 */
package com.bravevan.library.smartlinkver2;

import java.util.Map;

public interface ResultCallback {
    void onResult(Map<String, Object> result);
}
