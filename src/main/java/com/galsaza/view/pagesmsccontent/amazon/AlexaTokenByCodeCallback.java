/*
 * Receives the answer to AlexaLoginFragment.getAmazonTokenByCode. An error asks the fragment for
 * the token again, up to three retries, and then shows a toast with the error code and runs the
 * login failure path. A result of kind "access_token" stores the access and refresh tokens in the
 * fragment's tokenInfo and moves on to setAmazonAccessToken, whose outcome
 * AlexaAccessTokenCallback handles.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.action.alexa.AlexaCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.e.AlexaLoginResult;

final class AlexaTokenByCodeCallback implements AlexaCallback {
    private int retryCount;
    final AlexaLoginFragment parent;

    AlexaTokenByCodeCallback(AlexaLoginFragment parent) {
        this.parent = parent;
        this.retryCount = 0;
    }

    public final void resetRetryCount() {
        this.retryCount = 0;
    }

    @Override
    public final void onError(int error, Exception e) {
        Log.i("AMAZON_ALEXA", "getAmazonTokenByCode onFailed " + error + " " + e.getLocalizedMessage());

        // Retries happen at counts 0, 1 and 2, so the fourth error in a row shows the toast.
        if (this.retryCount < 3) {
            this.retryCount += 1;

            this.parent.getAmazonTokenByCode(false);


            return;
        }
        WAApplication.instance.showToast(this.parent.getActivity(),
                "Code = " + error);
        AlexaLoginFragment.handleLoginFailure(this.parent);
    }

    @Override
    public final void onSuccess(AlexaLoginResult result) {
        Log.i("AMAZON_ALEXA", "getAmazonTokenByCode onSuccess");

        // Any other kind of result is reported through the login failure handling.
        if (result.kind.equals("access_token"))
        {
            // Cleared so that a later error starts a fresh set of three retries.
            this.retryCount = 0;
            this.parent.tokenInfo.accessToken = result.accessToken;
            this.parent.tokenInfo.refreshToken = result.refreshToken;
            AlexaLoginFragment.setAmazonAccessToken(this.parent);
        }
        else
        {
            AlexaLoginFragment.handleLoginFailure(this.parent);
        }
    }
}
