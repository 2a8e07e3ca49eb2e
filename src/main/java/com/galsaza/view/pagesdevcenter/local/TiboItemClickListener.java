/*
 * Item-click handler for LocalSettingActivity_tibo's list that puts a new page fragment into
 * R.id.vcontent through FragmentNavigator.replaceFragment.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * The rows of R.array.list_setting in their order: version, feedback, FAQ. They open the same
 * pages as the rows of LocalSettingActivity; the FAQ row has none.
 */
final class TiboItemClickListener implements AdapterView.OnItemClickListener {
    final LocalSettingActivity_tibo activity;

    TiboItemClickListener(LocalSettingActivity_tibo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is by position, so reordering R.array.list_setting changes which row opens
        // which page. Position 2 and above do nothing, and each tap creates a fresh fragment.
        if (position == 0) {
            FragmentNavigator.replaceFragment(activity, R.id.vcontent, new SettingDetailFragment(), true);
        } else if (position == 1) {
            FragmentNavigator.replaceFragment(activity, R.id.vcontent, new SendDebugLogFragment(), true);
        }
    }
}
