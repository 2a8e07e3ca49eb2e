/*
 * Handles the next click on the password screen. It hides the keyboard, saves the typed password
 * under the raw current SSID, hands the password to LinkDeviceAddActivity.setDeviceName and shows
 * the LINK_STEP_WPS step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class NextClickListener implements View.OnClickListener {
    NextClickListener(com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hideKeyboard();
        String password = fragment.pwdEdit.getText().toString();
        // Saving is skipped when no SSID was read, but the flow still moves on with the typed
        // password.
        if (fragment.currentSsid != null) {
            fragment.passwordStore.savePassword(fragment.currentSsid, password);
        }
        ((LinkDeviceAddActivity) fragment.getActivity()).setDeviceName(password);
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep((LinkStep.LINK_STEP_WPS));
    }

    final com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment;
}
