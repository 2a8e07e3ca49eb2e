/*
 * Handles the cancel button on the link screen. With the user-cancel flag set, it first stops
 * linking through finishLinking and then shows the user-cancel step. Otherwise it takes the same
 * path as the previous button.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import config.AppFlags;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

final class CancelClickListener implements View.OnClickListener {
    final EasyLinkConfigFragment fragment;

    CancelClickListener(EasyLinkConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (AppFlags.cancelAsUserCancel) {
            fragment.finishLinking();
            ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_USER_CANCEL);
        } else {
            fragment.onPrevClicked();
        }
    }
}
