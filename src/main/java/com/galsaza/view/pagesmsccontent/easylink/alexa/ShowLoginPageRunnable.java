/*
 * Builds the Dueros ready page from the device-status reply and shows it in the link activity's
 * vlink_add_frame, with the device taken from AlexaDeviceCallback. The ready flag is true only for
 * a login status of login.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ShowLoginPageRunnable implements Runnable {
    final AlexaDeviceCallback owner;
    final AlexaDeviceStatus status;

    ShowLoginPageRunnable(AlexaDeviceCallback owner, AlexaDeviceStatus status) {
        super();
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        ReadyInfoFragment f = new ReadyInfoFragment();
        QueueItem queue = new QueueItem(1);
        queue.detail = this.owner.deviceItem;
        queue.current = R.id.vlink_add_frame;
        f.setLoginState(queue);
        // Every other status, not login included, sets the flag to false; the comparison is exact
        // and case-sensitive.
        if (this.status.loginStatus.equals("login"))
            f.setReadyFlag(true);
        else if (this.status.loginStatus.equals("not login")) {
            f.setReadyFlag(false);
        } else {
            f.setReadyFlag(false);
        }
        // A detached fragment has no activity, so the page is skipped rather than failing the
        // cast.
        if(this.owner.owner.getActivity()!=null){
            LinkDeviceAddActivity activity = (LinkDeviceAddActivity) this.owner.owner.getActivity();
            activity.showFragment(f, false);
        }

    }
}
