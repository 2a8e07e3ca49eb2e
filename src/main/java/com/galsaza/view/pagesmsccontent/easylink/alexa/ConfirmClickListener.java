/*
 * Handles the confirm tap by saving the typed password under the selected network's SSID, then
 * asking the fragment to connect to that network.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.text.Editable;
import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ConfirmClickListener implements View.OnClickListener {
    final EasyLinkFragment owner;

    ConfirmClickListener(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when no network has been selected.
        if (LinkDeviceAddActivity.linkDevice != null) {
            Editable editable = owner.passwordInput.getText();
            String password = "";
            // Falls back to an empty password when the field has no Editable.
            if (editable != null)
                password = editable.toString();
            if (LinkDeviceAddActivity.linkDevice != null)
                owner.passwordStore.savePassword(LinkDeviceAddActivity.linkDevice.ssid, password);

            owner.connectToNetwork(LinkDeviceAddActivity.linkDevice, owner.activity);
        }
    }
}
