/*
 * Handles the cancel tap on the router-connection screen: it stops the flow's pending work, then
 * leaves by popping two back-stack entries, as NetworkConfigFragment.onPrevClicked does.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final NetworkConfigFragment fragment;

    CancelClickListener2(NetworkConfigFragment paramNetworkConfigFragment) {
        fragment = paramNetworkConfigFragment;
    }

    @Override
    public void onClick(View paramView) {
        // A null token drops every queued runnable and message, so no delayed step fires after the
        // screen is left.
        if (fragment.handler != null)
            fragment.handler.removeCallbacksAndMessages(null);
        if (fragment.retryTimer != null) {
            fragment.retryTimer.cancel();
        }

        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
