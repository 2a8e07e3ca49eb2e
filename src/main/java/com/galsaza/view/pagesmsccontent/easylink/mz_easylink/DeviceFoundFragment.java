/*
 * Holds the address and uuid that the caller sets before the page starts, then polls from
 * onResume. The check looks the uuid up in DeviceManager2 and also needs the device's ip to equal
 * the reported address. Each miss triggers a UPnP search and re-posts the check after 2000 ms.
 * onPause removes it, and onResume starts over with a fresh start time, so the long timeout counts
 * from the last return to the page.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.TimeoutConfig;

/**
 * The speaker in setup mode has reported its address: shows it and waits, every 2 s, for the
 * speaker to come online under its uuid, then shows the success step; after the long timeout the
 * retry step.
 */
public final class DeviceFoundFragment extends EasyLinkBaseFragment {
    private String deviceIp = "";
    private String deviceUuid = "";
    private final Handler handler = new Handler();
    private long startTime;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // The page may have left its activity between posts; nothing is done then, and the
            // poll stops.
            if (getActivity() == null) {
                return;
            }
            DeviceInfo device = DeviceManager2.getInstance().getDevice(deviceUuid);
            // A device under the right uuid but with another address keeps the poll going, since
            // both must match.
            if (device != null && deviceIp.equals(device.ip)) {
                ((LinkDeviceAddActivity) getActivity()).setDevice(device);
                ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_SUCCESS);
            } else if (System.currentTimeMillis() - startTime > TimeoutConfig.longTimeoutMillis) {
                ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_RETRY);
            } else {
                WAApplication.instance.upnpManager.search();
                handler.postDelayed(this, 2000);
            }
        }
    };

    public void setDeviceIp(String ip) {
        this.deviceIp = ip;
    }

    /** The uuid as the speaker reported it; the device list keys it with the "uuid:" prefix. */
    public void setDeviceUuid(String uuid) {
        // For example, "1234" becomes "uuid:1234", while "uuid:1234" is kept as is; a null uuid
        // throws here.
        this.deviceUuid = uuid.startsWith("uuid:") ? uuid : "uuid:" + uuid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_device_found, null);
        }
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            titleView.setText(getString(R.string.deviceaddflow_found_001));
        }
        ((TextView) rootView.findViewById(R.id.tv_device_ip)).setText(deviceIp);
        // Both step buttons are hidden because this step moves on by itself.
        rootView.findViewById(R.id.veasy_link_prev).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.veasy_link_next).setVisibility(View.INVISIBLE);
        applyStepStyle(rootView);
        bindStepButtons(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        // Posted rather than run directly, so the first check happens on the handler after
        // onResume returns. Searches only begin if the device is not already listed.
        handler.post(check);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(check);
    }
}
