/*
 * Handles clicks on the fragment's three buttons, which it tells apart by object identity. The
 * previous button opens a sign-out confirmation answered by SignOutConfirmListener. The next
 * button leaves the screen according to the link mode and sourcePage. The settings button opens
 * AlexaSettingsActivity for the device.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.common.dialog.CommonDialog;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ButtonClickListener implements View.OnClickListener {

    final AmazonVoiceFragment fragment;

    ButtonClickListener(AmazonVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.fragment.prevButton) {
            CommonDialog.show(this.fragment.getActivity(),
                    this.fragment.resources.getString(R.string.Sign_Out),
                    this.fragment.resources.getString(R.string.Would_you_like_to_Sign_Out),
                    this.fragment.resources.getString(R.string.alexa_cancel),
                    this.fragment.resources.getString(R.string.Sign_Out),
                    new SignOutConfirmListener(this.fragment));
        } else if (v == this.fragment.nextButton) {
            if (this.fragment.getActivity() != null) {
                // Link mode is checked first and takes priority over sourcePage. When link mode is
                // on but the host is some other activity, the click does nothing.
                if (this.fragment.linkDeviceMode) {
                    if (this.fragment.getActivity() instanceof LinkDeviceAddActivity) {
                        this.fragment.getActivity().finish();
                    }
                } else if (this.fragment.sourcePage == 1) {
                    if (this.fragment.getActivity() instanceof MusicContentPagersActivity) {
                        ((MusicContentPagersActivity) this.fragment.getActivity()).showPage(0);
                    }
                } else if (this.fragment.sourcePage == 2) {
                    // With sourcePage 2, the pager shows page 2, while any other host activity is
                    // finished.
                    if (this.fragment.getActivity() instanceof MusicContentPagersActivity) {
                        ((MusicContentPagersActivity) this.fragment.getActivity()).showPage(2);
                    } else {
                        this.fragment.getActivity().finish();
                    }
                } else if (this.fragment.sourcePage == 0) {
                    // sourcePage 0 pops the host's back stack; values other than 0, 1 and 2 do
                    // nothing.
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        FragmentManager f = activity.getSupportFragmentManager();
                        if (f != null) {
                            f.popBackStack();
                        }
                    }
                }
            }
        } else if (v == this.fragment.settingsButton
                && this.fragment.device != null) {
            // Runs only when a device is set, and passes its IP as the "ip" extra.
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), AlexaSettingsActivity.class).putExtra("ip", this.fragment.device.deviceItem.ip));
        }
    }
}
