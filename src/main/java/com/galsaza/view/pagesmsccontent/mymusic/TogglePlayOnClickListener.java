/*
 * On click, calls the activity's static togglePlay with the activity it was built with; the
 * clicked view itself is ignored.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

final class TogglePlayOnClickListener implements View.OnClickListener {

    final TabAdd2PlayListMgtActivity activity;

    TogglePlayOnClickListener(TabAdd2PlayListMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabAdd2PlayListMgtActivity.togglePlay(activity);
    }
}
