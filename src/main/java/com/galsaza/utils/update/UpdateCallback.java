/*
 * Receives the raw text of the version check, or a signal that the check failed.
 */
package com.galsaza.utils.update;

public interface UpdateCallback {
    void onSuccess(String newVersionInfo);

    void onFailure();
}
