/*
 * LinkDeviceAddActivity owns this receiver. It passes Wi-Fi changes to whichever fragment fills
 * R.id.vlink_add_frame at that moment.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * Tells the step on screen that the phone's Wi-Fi came ("wifi  connected", two spaces, as the app
 * sends it) or went ("wifi disconnected").
 */
final class WifiBroadcastReceiver extends BroadcastReceiver {
    final LinkDeviceAddActivity activity;

    WifiBroadcastReceiver(LinkDeviceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
        // Only EasyLinkBaseFragment steps react; another fragment, or an empty frame (null),
        // ignores the broadcast.
        if (!(current instanceof EasyLinkBaseFragment)) {
            return;
        }
        // A connect runs the step's onStepShown again and a disconnect its onStepHidden; other
        // actions are ignored.
        if ("wifi  connected".equals(intent.getAction())) {
            ((EasyLinkBaseFragment) current).onStepShown();
        } else if ("wifi disconnected".equals(intent.getAction())) {
            ((EasyLinkBaseFragment) current).onStepHidden();
        }
    }
}
