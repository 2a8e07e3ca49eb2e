/*
 * Starts AlexaSettingsActivity with the speaker's IP under the extra "ip", which is all it passes
 * on.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.Intent;
import android.view.View;

/**
 * The settings button of the login success page: opens the Alexa settings of the speaker, by its
 * IP.
 */
final class SettingButtonClickListener implements View.OnClickListener {
    final AlexaLoginSuccessFragment fragment;

    SettingButtonClickListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Without deviceInfo or its deviceItem there is no IP to pass, so the click does nothing.
        if (fragment.deviceInfo != null && fragment.deviceInfo.deviceItem != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), AlexaSettingsActivity.class)
                    .putExtra("ip", fragment.deviceInfo.deviceItem.ip));
        }
    }
}
