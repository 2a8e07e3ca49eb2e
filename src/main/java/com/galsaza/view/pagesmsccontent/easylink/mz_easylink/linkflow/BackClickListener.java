/*
 * Retry handler that unwinds the host activity's support fragment back stack to return to an
 * earlier link step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.zolo.ZoloFlags;
import config.AppConfig;

final class BackClickListener implements View.OnClickListener {
    final FailedConnectFragment fragment;

    BackClickListener(FailedConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens once the fragment is detached. Each popBackStack call queues one pop:
        // three always, one more when SHOW_NO_TITLE is set, and one more again when
        // ZoloFlags.extraPop is also set, so 3, 4 or 5 entries in all.
        if (fragment.getActivity() != null) {
            if (AppConfig.SHOW_NO_TITLE) {
                if (ZoloFlags.extraPop) {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            fragment.getActivity().getSupportFragmentManager()
                    .popBackStack();
            fragment.getActivity().getSupportFragmentManager()
                    .popBackStack();
            fragment.getActivity().getSupportFragmentManager()
                    .popBackStack();
        }
    }
}
