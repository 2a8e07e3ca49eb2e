/*
 * Routes the category choice made on SpeakerCategoryFragment: the first button sends the host
 * activity into the in-app link steps, and the second marks it ready and pushes the
 * compatible-speaker fragment.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import config.AppFlags;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class CategoryClickListener implements View.OnClickListener {
    final SpeakerCategoryFragment fragment;

    CategoryClickListener(SpeakerCategoryFragment paramCategoryFragment) {
        fragment = paramCategoryFragment;
    }

    @Override
    public void onClick(View paramView) {
        // Views are matched by identity against the fragment's two buttons, so a click from any
        // other view does nothing; the casts assume the host is a LinkDeviceAddActivity.
        if (paramView == fragment.muzoButton) {
            ((LinkDeviceAddActivity) fragment.getActivity()).setReady(false);
            if (AppFlags.SHOW_2P4G_STEP) {
                ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_2P4G);
            } else {
                ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
            }
        } else if (paramView == fragment.otherButton) {
            ((LinkDeviceAddActivity) fragment.getActivity()).setReady(true);
            SpeakerCompatibleFragment speakerFragment = new SpeakerCompatibleFragment();
            ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(speakerFragment, true);
        }
    }
}
