/*
 * Asks the user to join a Wi-Fi network before the link flow continues. Each onResume checks
 * NetUtils.isWifiConnected. When connected, it shows the continue step button, hides the settings
 * button and records a new default device built from a DeviceIdUtils id and the current SSID.
 * Otherwise the settings button, which opens system Wi-Fi settings, stays visible. Next shows a
 * progress dialog and starts ConnectTimeoutThread, and previous pops two back-stack entries.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class WifiSettingFragment extends EasyLinkBaseFragment {
    private View rootView = null;

    private Button wifiSettingButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so a repeat onCreateView reapplies the lookup,
        // title and listener to the same views.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.frag_ble_dev_wifi_setting,
                    null);

        wifiSettingButton = (Button) rootView
                .findViewById(R.id.btn_dev_wifi_setting);

        String title = getString(R.string.deviceaddflow_addfail_003).toUpperCase();
        TextView textView = (TextView) rootView
                .findViewById(R.id.vtxt_title);
        if (textView != null) {
            textView.setText(title);
        }
        View next = rootView.findViewById(R.id.veasy_link_next);
        if (next != null)
            next.setVisibility(View.INVISIBLE);

        wifiSettingButton
                .setOnClickListener(new OpenWifiSettingsListener(this));

        bindStepButtons(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume uses rootView from onCreateView, so the view must already exist; prev stays
        // hidden on every resume.
        View prev = rootView.findViewById(R.id.veasy_link_prev);
        if (prev != null)
            prev.setVisibility(View.INVISIBLE);

        // The check repeats on every resume, so returning from system settings updates the screen.
        if (NetUtils.isWifiConnected()) {
            rootView.findViewById(R.id.veasy_link_next).setVisibility(View.VISIBLE);
            ((Button) rootView.findViewById(R.id.veasy_link_next))
                    .setText(getString(R.string.global_continue));

            wifiSettingButton.setVisibility(View.INVISIBLE);

            // WAApplication.instance.defaultDevice is replaced on every connected resume, with
            // both ssid and name set to the stripped SSID. ConnectSuccessFragment.onNextClicked
            // later reads this object.
            WAApplication.instance.defaultDevice = new DeviceInfo();
            String deviceId = DeviceIdUtils.getDeviceId(getActivity());
            WAApplication.instance.defaultDevice.uuid = deviceId;
            String ssid = WAApplication.stripQuotes(((WifiManager) WAApplication.instance
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                    .getSSID());
            WAApplication.instance.defaultDevice.ssid = ssid;
            WAApplication.instance.defaultDevice.name = ssid;

            // Static fields on LinkDeviceAddActivity, so these SSID values outlive this fragment.
            LinkDeviceAddActivity.linkDeviceName = ssid;
            LinkDeviceAddActivity.linkDeviceId = ssid;
        } else {
            // Not connected: continue stays hidden until a later resume finds Wi-Fi.
            View next = rootView.findViewById(R.id.veasy_link_next);
            if (next != null)
                next.setVisibility(View.INVISIBLE);

            wifiSettingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPrevClicked() {
        super.onPrevClicked();

        // Two back-stack entries are popped, each queued asynchronously.
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onNextClicked() {
        super.onNextClicked();

        // The dialog is shown before the thread starts, and ConnectTimeoutThread receives this
        // fragment.
        WAApplication.instance.showProgressDialog(getActivity(), true,
                getString(R.string.wifi_switch_to_end));
        new ConnectTimeoutThread(this).start();
    }

    /**
     * Always returns false for this step.
     */
    @Override
    protected boolean prepareStep() {
        return false;
    }
}
