/*
 * Receives one parsed response object, such as the SkipLimit that ParseCallback builds.
 */
package com.galsaza.action.iheart2;

public interface ResponseListener {
    void onResponse(Object response);
}
