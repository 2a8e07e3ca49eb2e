/*
 * Finishes a language change: it hides the progress dialog in both outcomes, and only on success
 * advances the fragment to its next screen.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class LanguageSwitchCallback extends ApiCallback {
    final LanguageDialogListener parent;

    LanguageSwitchCallback(LanguageDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        WAApplication.instance.showProgressDialog(parent.fragment.getActivity(), false, null);
    }

    @Override
    public void onSuccess(Object t) {
        WAApplication.instance.showProgressDialog(parent.fragment.getActivity(), false, null);
        // selectedLanguage is not updated here, and navigation uses the fragment's own deviceItem.
        parent.fragment.openNextPage(parent.fragment.deviceInfo.deviceItem);
    }
}
