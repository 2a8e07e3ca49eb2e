/*
 * Receives the result of the token set call. It either posts the success check or retries the set
 * call. The count is kept in the fragment's single instance, so retries add up over the fragment's
 * lifetime until a success resets them.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.util.Log;

import com.galsaza.utils.http.ApiCallback;

final class SetTokenCallback extends ApiCallback {
    final LoginRequestFragment owner;
    private int retryCount = 0;

    @Override
    public final void onFailure(Exception e) {
        Log.i("AUDIO-UI", "Dueros setAccessToken failure   " + e.getLocalizedMessage());

        // retry up to three times before showing the failure page
        if (retryCount < 3) {
            ++retryCount;
            if (owner.getActivity() != null) {
                // A retry re-checks the same fields that processLoginState checks. A detached
                // fragment stops retrying without showing anything, though the count has already
                // gone up.
                if (owner.loginState == null || owner.loginState.detail == null || owner.tokenResponse == null || owner.tokenInfo == null)
                    owner.handler.post(new ShowLoginFailedRunnable(this.owner));
                else
                    owner.getActivity().runOnUiThread(new ExchangeCodeRunnable(this.owner));
            }
        } else
            owner.handler.post(new ShowLoginFailedRunnable(this.owner));
    }

    @Override
    public final void onSuccess(Object entity) {
        Log.i("AUDIO-UI", "Dueros setTokenCallback success");

        retryCount = 0;
        // Only requests a garbage collection; the runtime may ignore it.
        System.gc();
        // The success screen is chosen by login total on the handler's thread in
        // CheckLoginStateRunnable.
        owner.handler.post(new CheckLoginStateRunnable(this));
    }

    SetTokenCallback(LoginRequestFragment owner) {
        this.owner = owner;
    }
}
