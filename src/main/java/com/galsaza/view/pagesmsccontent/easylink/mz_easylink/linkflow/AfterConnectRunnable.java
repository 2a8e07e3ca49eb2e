/*
 * Picks the next step once the device is linked, using the default device; FailedConnectFragment
 * posts it 1000 ms after building its view. With AppConfig.duerosEnabled set it starts the login
 * check through startAlexaLogin. Otherwise the WPS state, and whether the device name still equals
 * its ssid, choose between an AlexaActions user-info query, the alias screen, or saving config and
 * closing the activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Intent;
import android.text.TextUtils;

import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.config.ConfigStore;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import config.AppConfig;
import config.AppFlags;

final class AfterConnectRunnable implements Runnable {
    final FailedConnectFragment fragment;

    AfterConnectRunnable(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final DeviceInfo device = WAApplication.instance.defaultDevice;
        //收到设备连上通知之后弹出Alias的设置界面

        if (AppConfig.duerosEnabled) {
            fragment.startAlexaLogin(device);

        } else {
            // True only when AppFlags.wpsEnabled is set and the device reports a non-empty WPS
            // key.
            boolean pbcmodelycorrect = !AppFlags.wpsEnabled || TextUtils.isEmpty(device.detail.wpsKey) ? false : true;
            if (pbcmodelycorrect) {
                // A device whose name equals its ssid (name "Speaker", ssid "Speaker"), or whose
                // ssid is blank, goes to the alias screen instead.
                if (!device.name.equals(device.ssid) && device.ssid.trim().length() != 0) {
                    // 获取注册用户信息
                    AlexaActions.getUserInfo(device, "ALEXA", new LoginCheckCallback(fragment, device));
                    return;
                } else {
                    Intent intent = new Intent(fragment.getActivity(), AliasSettingActivity.class);
                    intent.putExtra("fromWPS", "fromWPS");
                    // Request code 1 is what FailedConnectFragment.onActivityResult checks before
                    // going on to the login step.
                    fragment.startActivityForResult(intent, 1);
                    return;
                }
            }

            if (!device.name.equals(device.ssid) && device.ssid.trim().length() != 0) {
                ConfigStore.getInstance().save();
                fragment.getActivity().finish();
            } else {
                fragment.startActivity(new Intent(fragment.getActivity(), AliasSettingActivity.class));
                fragment.getActivity().finish();
            }
            // Reached only on the non-WPS path; drops any still-queued post of this runnable.
            fragment.mainHandler.removeCallbacks(this);
        }
    }
}
