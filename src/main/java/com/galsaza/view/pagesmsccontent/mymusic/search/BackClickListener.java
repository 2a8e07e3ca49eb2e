/*
 * Handles the back button of the search screen. The fragment's pagerMode flag picks the branch.
 * When it is false, the click pops the activity's fragment back stack. When it is true, the click
 * asks the hosting MusicContentPagersActivity to show page 0.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class BackClickListener implements View.OnClickListener {
    private final MusicSearchFragment2 fragment;
    BackClickListener(MusicSearchFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (!fragment.pagerMode) {
            FragmentActivity activity = fragment.getActivity();
            // Both checks guard against a fragment that is detached or has no manager, in which
            // case the click does nothing.
            if (activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
            return;
        }
        if (fragment.getActivity() instanceof MusicContentPagersActivity) {
            ((MusicContentPagersActivity) fragment.getActivity()).showPage(0);
        }
    }
}
