/*
 * Builds a ReadyInfoFragment for the loaded device and shows it in the link activity. A queue item
 * carries the device and the target container, and the loaded status sets the ready flag.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class PostLoadResultRunnable implements Runnable {
    final LoadCallback parent;
    final AlexaDeviceStatus result;

    PostLoadResultRunnable(LoadCallback parent, AlexaDeviceStatus result) {
        super();
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        ReadyInfoFragment fragment = new ReadyInfoFragment();
        QueueItem queueItem = new QueueItem(1);
        queueItem.detail = parent.device;
        queueItem.current = R.id.vlink_add_frame;
        fragment.setLoginState(queueItem);
        boolean flag = false;
        // "login" sets the flag; "not login" and any other value leave it false.
        if (result.loginStatus.equals("login"))
            flag = true;
        else
        if (result.loginStatus.equals("not login"))
            flag = false;
        fragment.setReadyFlag(flag);
        // The page is shown only while the fragment is still attached, and the host must be a
        // LinkDeviceAddActivity.
        if (parent.owner.getActivity() != null)
            ((LinkDeviceAddActivity) parent.owner.getActivity()).showFragment(fragment, false);
    }
}
