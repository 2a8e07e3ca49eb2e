/*
 * Shows a link progress percentage from msg.arg1 in the fragment's bar and text, e.g. arg1 40 sets
 * the bar to 40 and formats "40%" into the label. It does nothing while the fragment is detached
 * or either view is unset.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Handler;
import android.os.Message;

import com.galsaza.KaYo.R;

final class ProgressUpdateHandler extends Handler {
    final EasyLinkConfigFragment fragment;

    ProgressUpdateHandler(EasyLinkConfigFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getActivity() != null && fragment.progressBar != null && fragment.progressText != null) {
            fragment.progressBar.setProgress(msg.arg1);
            fragment.progressText.setText(String.format(fragment.getActivity().getString(R.string.varo_easy_link_txt_018), msg.arg1 + "%"));
        }
    }
}
