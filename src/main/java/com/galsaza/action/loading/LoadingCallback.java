package com.galsaza.action.loading;

/**
 * Told the result of the check LoadingDialog.show runs for a speaker.
 */
public interface LoadingCallback {
    /** True when the speaker is on the internet. Called on the check's thread. */
    void onResult(boolean result);
}
