/*
 * Sends the add-speaker flow back to the Wi-Fi password step on click. The cast requires the
 * fragment to be attached to a LinkDeviceAddActivity at that moment.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;

/**
 * The cancel page's connect button starts the setup again at the password step.
 */
final class ConnectClickListener implements View.OnClickListener {
    final CancelFragment fragment;

    ConnectClickListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_INPUT_PWD);
    }
}
