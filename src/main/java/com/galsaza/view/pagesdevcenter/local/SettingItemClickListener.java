/*
 * Click handler shared by the rows of LocalSettingActivity that dispatches on the clicked view's
 * id to that activity's static helpers.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.View;

import com.galsaza.KaYo.R;

/**
 * The rows of the settings screen: the version row opens its detail page, the feedback row the
 * debug-log page; the FAQ row has no page.
 */
final class SettingItemClickListener implements View.OnClickListener {
    final LocalSettingActivity activity;

    SettingItemClickListener(LocalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, not by position, so one instance can serve every row; any id
        // other than the two handled goes to ignoreClick.
        int id = view.getId();
        if (id == R.id.rl_ver_name) {
            LocalSettingActivity.showDetailFragment(activity);
        } else if (id == R.id.rl_feedback) {
            LocalSettingActivity.showFeedbackFragment(activity);
        } else {
            LocalSettingActivity.ignoreClick();
        }
    }
}
