/*
 * Passes the silent upgrade switch's new state from the row to
 * AboutDeviceActivity.onSilenceUpgradeSwitched for the screen it was made for.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.adapter.OnToggleListener;

/**
 * The silent upgrade switch of the About screen.
 */
final class ItemToggleListener implements OnToggleListener {
    final AboutDeviceActivity activity;

    ItemToggleListener(AboutDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(boolean isChecked) {
        AboutDeviceActivity.onSilenceUpgradeSwitched(activity, isChecked);
    }
}
