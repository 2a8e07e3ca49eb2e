/*
 * Receives the device's current language. In both outcomes it hides the progress dialog, then on
 * success records the code on the fragment and tells LanguageHandler which button to highlight.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

final class LanguageFetchCallback extends ApiCallback {
    final ChooseLanguageFragment owner;

    LanguageFetchCallback(ChooseLanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
    }

    @Override
    public void onSuccess(Object s) {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        // A null result leaves selectedLanguage empty and highlights nothing.
        if (s == null) {
            return;
        }
        String language = (String) s;
        if (language == null) {
            return;
        }
        // The code is stored even when it is none of the three known codes. In that case no
        // message is sent and every tap goes through the confirm dialog.
        owner.selectedLanguage = language;
        if (language.equals("en-US")) {
            owner.handler.sendEmptyMessage(1);
        } else if (language.equals("en-GB")) {
            owner.handler.sendEmptyMessage(2);
        } else if (language.equals("de-DE")) {
            owner.handler.sendEmptyMessage(3);
        }
    }
}
