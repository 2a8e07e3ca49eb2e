/*
 * Treats success and failure of an Alexa settings request alike: each calls refreshLanguage on the
 * activity and then hides its progress dialog, so the dialog is closed however the request ends.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class AlexaSettingsCallback extends ApiCallback {
    final AlexaSettingsActivity activity;

    AlexaSettingsCallback(AlexaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        AlexaSettingsActivity.refreshLanguage(activity);
        WAApplication.instance.showProgressDialog(activity, false, null);
    }

    @Override
    public final void onSuccess(Object result) {
        AlexaSettingsActivity.refreshLanguage(activity);
        WAApplication.instance.showProgressDialog(activity, false, null);
    }
}
