/*
 * Receives the linked result map from Config when deviceMode is MAINMUZO.
 */
package com.bravevan.library.smartlinkver2;

import java.util.Map;

public interface ResultListener {
    void onResult(Map<String, Object> result);
}
