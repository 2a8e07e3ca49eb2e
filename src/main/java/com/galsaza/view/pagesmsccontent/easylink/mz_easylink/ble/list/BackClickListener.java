/*
 * Handles the back button on the Wi-Fi connect screen. With SHOW_NO_TITLE it finishes the hosting
 * activity if one is attached; otherwise it delegates to the fragment's onPrevClicked.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.view.View;

import config.AppConfig;

final class BackClickListener implements View.OnClickListener {
    final WifiConnectFragment fragment;

    BackClickListener(WifiConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.SHOW_NO_TITLE) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else {
            fragment.onPrevClicked();
        }
    }
}
