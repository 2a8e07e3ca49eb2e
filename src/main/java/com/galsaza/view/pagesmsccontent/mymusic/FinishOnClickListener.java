/*
 * Closes the owning activity when the view it is attached to is clicked, with no other action.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    final TabAdd2PlayListMgtActivity activity;

    FinishOnClickListener(TabAdd2PlayListMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
