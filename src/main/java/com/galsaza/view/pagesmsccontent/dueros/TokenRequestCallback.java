/*
 * Receives the token response for the stored code. It copies the access and refresh tokens into
 * the fragment's tokenResponse and then starts the set call through ExchangeCodeRunnable. On
 * errors it restarts the whole request through processLoginState up to three times. After that it
 * shows a toast with the error code and then the failed screen.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.util.Log;

import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaDeviceStatus;

final class TokenRequestCallback implements DuerosCallback {
    private int retryCount;

    @Override
    public final void onError(int code, Exception ex) {
        Log.i("AUDIO-UI", "Dueros getTokenByCode onFailed " + code + " " + ex.getLocalizedMessage());

        // retry up to three times before showing the failure page
        if (retryCount < 3) {
            ++retryCount;
            // processLoginState re-checks the activity and the fields, so a detached fragment ends
            // the retries without a message.
            owner.processLoginState();
        } else {
            WAApplication.instance.showToast(owner.getActivity(), "Code = " + code);
            owner.handler.post(new ShowLoginFailedRunnable(this.owner));
        }
    }

    @Override
    public final void onSuccess(AlexaDeviceStatus response) {
        Log.i("AUDIO-UI", "Dueros getTokenByCode onSuccess");

        // Any other kind of result is silently ignored, and then no further screen is ever posted.
        // kind must be non-null, or equals throws.
        if (response.kind.equals("access_token")) {
            retryCount = 0;
            // The tokens are written into the existing tokenResponse object, which the success and
            // failed screens later receive, rather than into a new one.
            owner.tokenResponse.accessToken = response.accessToken;
            owner.tokenResponse.refreshToken = response.refreshToken;

            if (owner.getActivity() != null) {
                // Same field check as processLoginState before moving on to the set call.
                if (owner.loginState == null || owner.loginState.detail == null || owner.tokenResponse == null || owner.tokenInfo == null) {
                    owner.handler.post(new ShowLoginFailedRunnable(this.owner));
                } else
                    owner.getActivity().runOnUiThread(new ExchangeCodeRunnable(this.owner));
            }
        }
    }

    TokenRequestCallback(LoginRequestFragment owner) {
        this.owner = owner;
        this.retryCount = 0;
    }

    final LoginRequestFragment owner;
}
