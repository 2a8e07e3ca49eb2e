package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * This listener sends the user to the 2.4G step from the cancel page.
 */
final class Link2p4gClickListener implements View.OnClickListener {
    final CancelFragment fragment;

    Link2p4gClickListener(CancelFragment paramCancelFragment) {
        fragment = paramCancelFragment;
    }

    @Override
    public void onClick(View paramView) {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_2P4G);
    }
}
