/*
 * Click handler that finishes CurrPlayListActivity.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final CurrPlayListActivity activity;

    FinishClickListener(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
