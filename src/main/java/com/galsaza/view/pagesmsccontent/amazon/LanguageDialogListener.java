/*
 * Handles the buttons of the language-change dialog. Confirm shows a progress dialog, sends the
 * chosen code to the device's IP, and leaves hiding the dialog and advancing to
 * LanguageSwitchCallback; cancel just closes the dialog.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.app.Dialog;
import android.text.TextUtils;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.DialogButtonListener;

final class LanguageDialogListener implements DialogButtonListener {
    final ChooseLanguageFragment fragment;
    final String languageCode;

    LanguageDialogListener(final ChooseLanguageFragment fragment, final String languageCode) {
        this.fragment = fragment;
        this.languageCode = languageCode;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // With an empty code, no request is made, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(languageCode)) {
            WAApplication.instance.showProgressDialog(fragment.getActivity(), true, fragment.getActivity().getString(R.string.Please_wait));
            AlexaActions.setLanguage(fragment.deviceInfo.deviceItem.ip, languageCode, new LanguageSwitchCallback(this));
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
