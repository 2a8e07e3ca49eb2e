/*
 * Runs on the handler after the Alexa user-info lookup fails. It shows the Alexa ready page inside
 * vlink_add_frame in non-switch mode, marked as coming from the link flow, and then shows a
 * load-failed toast.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class LoginFailedRunnable2 implements Runnable {
    final AlexaLoginCallback callback;

    LoginFailedRunnable2(AlexaLoginCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlexaReadyInfoFragment f = new AlexaReadyInfoFragment();
        AmazonFragmentArgs args = new AmazonFragmentArgs();
        args.deviceItem = callback.deviceItem;
        args.containerId = R.id.vlink_add_frame;
        f.setDeviceInfo(args);
        // Non-switch mode is the same setting LoginStatusRunnable uses for the not login state.
        f.setSwitchMode(false);
        f.setFromLinkFlow(true);
        LinkDeviceAddActivity activity = (LinkDeviceAddActivity) callback.owner.getActivity();
        // Once the fragment has detached there is no activity, so neither the page nor the toast
        // is shown.
        if (activity == null) {
            return;
        }
        activity.showFragment(f, false);
        WAApplication.instance.showToast(callback.owner.getActivity(), callback.owner.getString(R.string.ihr_load_failed));
    }
}
