/*
 * Back-button handler that forwards the click to LocalSettingActivity_tibo.onBackPressed.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.View;

/**
 * The back button of the list-style settings screen: as the phone's Back, it closes an open page
 * first, then the screen.
 */
final class TiboBackClickListener implements View.OnClickListener {
    final LocalSettingActivity_tibo activity;

    TiboBackClickListener(LocalSettingActivity_tibo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
