/*
 * Handles the result of the Alexa logout that SignOutConfirmListener starts. Both outcomes hide
 * the progress dialog. A failure also shows a toast, and a success posts ReturnToSettingsTask on
 * the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class AlexaLogOutCallback extends ApiCallback {
    final AmazonVoiceFragment fragment;

    AlexaLogOutCallback(AmazonVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.i("AMAZON_ALEXA", "AmazonVoice alexaLogOut onFailure ");
        WAApplication.instance.showToast(this.fragment.getActivity(), "Code = -1004");
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
    }

    @Override
    public final void onSuccess(Object result) {
        Log.i("AMAZON_ALEXA", "alexaLogOut success");
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
        if (this.fragment.handler != null) {
            // Posting runs the fragment swap on the handler's main looper instead of on the thread
            // that delivers the callback.
            this.fragment.handler.post(new ReturnToSettingsTask(this));
        }
    }
}
