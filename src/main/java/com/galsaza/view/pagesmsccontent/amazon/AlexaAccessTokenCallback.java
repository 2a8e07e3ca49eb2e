/*
 * Handles the result of AlexaLoginFragment.setAmazonAccessToken. A failure calls
 * setAmazonAccessToken again, up to three retries, and then shows a toast and runs the fragment's
 * login failure path. A success clears the counter and posts NavigateAfterTokenRunnable on the
 * fragment's uiHandler, which picks the next page.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class AlexaAccessTokenCallback extends ApiCallback {
    private int retryCount = 0;
    final AlexaLoginFragment parent;

    AlexaAccessTokenCallback(AlexaLoginFragment parent) {
        this.parent = parent;
    }

    public final void resetRetryCount() {
        this.retryCount = 0;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("AMAZON_ALEXA", "setAmazonAccessToken failure   " + e.getLocalizedMessage());
        // Retries happen at counts 0, 1 and 2. The fourth failure in a row, with the count at 3,
        // ends the attempt. Success or resetRetryCount starts a fresh set of three.
        if (this.retryCount < 3) {
            this.retryCount += 1;

            AlexaLoginFragment.setAmazonAccessToken(this.parent);

            return;
        }
        WAApplication.instance.showToast(this.parent.getActivity(),
                "Code = -1000");
        AlexaLoginFragment.handleLoginFailure(this.parent);
    }

    @Override
    public final void onSuccess(Object msg) {
        Log.i("AMAZON_ALEXA", "setTokenCallback success");

        this.retryCount = 0;

        System.gc();

        this.parent.uiHandler.post(new NavigateAfterTokenRunnable(this));
    }
}
