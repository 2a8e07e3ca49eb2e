/*
 * Shows the ready screen after the user-info query from startAlexaLogin succeeds. It fills a
 * QueueItem with the device and the link frame id for ReadyInfoFragment and sets the ready flag
 * from the login status; the screen is shown only while the fragment has an activity.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.KaYo.R;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ShowContentRunnable implements Runnable {
    final ContentLoadCallback parent;
    final AlexaDeviceStatus result;

    ShowContentRunnable(ContentLoadCallback parent, AlexaDeviceStatus result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        ReadyInfoFragment fragment = new ReadyInfoFragment();
        QueueItem state = new QueueItem(1);
        state.detail = parent.deviceInfo;
        state.current = R.id.vlink_add_frame;
        fragment.setLoginState(state);

        // Only "login" sets the flag; "not login" and any other status leave it false.
        boolean flag = false;

        if (result.loginStatus.equals("login")) {
            flag = true;
        } else if (result.loginStatus.equals("not login")) {
            flag = false;
        }
        fragment.setReadyFlag(flag);

        //显示音源就绪的连接

        if (parent.fragment.getActivity() != null) {
            ((LinkDeviceAddActivity) parent.fragment.getActivity()).showFragment(fragment, false);
        }

    }
}
