package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.request.ApiCallback;

/**
 * Whatever the outcome, the activity reloads its info and the progress dialog is hidden.
 */
final class AlexaSettingsCallback extends ApiCallback {
    final AlexaSettingsActivity activity;

    AlexaSettingsCallback(AlexaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        activity.getInfoData();
        WAApplication.instance.showProgressDialog(activity, false, null);
    }

    @Override
    public final void onSuccess(Object result) {
        activity.getInfoData();
        WAApplication.instance.showProgressDialog(activity, false, null);
    }
}
