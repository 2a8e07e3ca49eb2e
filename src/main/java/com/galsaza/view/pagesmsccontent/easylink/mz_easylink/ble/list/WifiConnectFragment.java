/*
 * onResume starts one exchange: a BleConnector sends the current SSID and a value stored on the
 * activity to the device from setDevice, reporting through a ConnectListener. The package-private
 * methods take the results. A refusal is recorded, then shown when MSG_CONNECT_DONE arrives. An
 * online answer starts a Timer-driven ConnectTimeoutTask, whose success or timeout come back as
 * messages. The handler turns these into page changes on its own thread. Leaving by back or
 * destroy closes the link and stops the timer.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.DeviceConnectInfo;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan.BleConnector;

import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import config.ThemeColors;

/**
 * BLE setup, last step: sends the phone's network name and the typed password (kept by the
 * activity) to the chosen speaker over BLE, then waits for the speaker on the network. Ends on
 * ConnectSuccessFragment, or on ConnectFailedFragment after an error, a refusal or a timeout.
 */
public final class WifiConnectFragment extends EasyLinkBaseFragment {
    /** handler messages: the BLE exchange failed; it ended; the speaker is online; it never came. */
    static final int MSG_CONNECT_ERROR = -1;
    static final int MSG_CONNECT_DONE = 3;
    static final int MSG_DEVICE_ONLINE = 4;
    static final int MSG_DEVICE_TIMEOUT = 5;

    private View rootView = null;
    private TextView statusText;
    private BluetoothDevice device;
    private BleConnector connector;
    private Timer checkTimer;
    private String refusal;

    final Lock lock = new ReentrantLock();
    boolean checkingOnline = false;

    /**
     * Bound to the thread that creates the fragment. Timer and BLE results are posted here so page
     * changes run there, and they are dropped once the page has no activity.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CONNECT_ERROR:
                    showFailed(getString(R.string.ble_connect_no_answer));
                    break;
                case MSG_CONNECT_DONE:
                    // Without a recorded refusal, nothing happens here. handleConnectResult must
                    // run before this message for the reason to be shown.
                    if (refusal != null) {
                        showFailed(refusal);
                    }
                    break;
                case MSG_DEVICE_ONLINE:
                    ((LinkDeviceAddActivity) getActivity()).showFragment(new ConnectSuccessFragment(), true);
                    break;
                case MSG_DEVICE_TIMEOUT:
                    showFailed(getString(R.string.ble_connect_not_online));
                    break;
                default:
                    break;
            }
        }
    };

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_ble_wifi_connect, null);
        }
        statusText = (TextView) rootView.findViewById(R.id.tv_connect_status);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            titleView.setText(getString(R.string.wifi_switch_to_end_001).toUpperCase());
        }
        rootView.findViewById(R.id.veasy_link_next).setVisibility(View.INVISIBLE);
        View back = rootView.findViewById(R.id.veasy_link_prev);
        back.setVisibility(View.VISIBLE);
        applyStepStyle(rootView);
        statusText.setTextColor(ThemeColors.textColor);
        bindStepButtons(rootView);
        // Set after bindStepButtons, so this listener replaces any click listener already on the
        // back button.
        back.setOnClickListener(new BackClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page, for example after the app was in the background, keeps the
        // exchange or check already running instead of starting another.
        if (connector != null || checkTimer != null) {
            return;
        }
        String ssid = NetUtils.getCurrentSsid();
        String password = ((LinkDeviceAddActivity) getActivity()).linkSsid;
        // The status line names the network being sent, through the ble_connect_sending format.
        statusText.setText(String.format(getString(R.string.ble_connect_sending), ssid));
        connector = new BleConnector(getActivity());
        connector.connect(device, ssid, password, new ConnectListener(this));
    }

    /** The speaker refused the settings: the reason is shown on the failure page. */
    void handleConnectResult(String result) {
        // Kept, not shown yet: the failure page opens when MSG_CONNECT_DONE is handled.
        refusal = String.format(getString(R.string.ble_connect_refused), result);
    }

    /** The BLE exchange is over: the link to the speaker is closed. */
    void finishConnecting() {
        if (connector != null) {
            connector.close();
        }
    }

    /** The speaker joined the network and may still be finishing its start there. */
    void startUpgradeFlow() {
        // Text views may only change on the UI thread; runOnUiThread gets there from any caller
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(R.string.ble_connect_joined);
            }
        });
    }

    /** Waits, every 2 s for 40 s, for the speaker to show up on the network under its uuid. */
    void startCheckDeviceFlow(DeviceConnectInfo info) {
        checkTimer = new Timer();
        // Delay 0 and period 2000 ms: the first check runs at once on the Timer's own thread,
        // which is why results return through the handler.
        checkTimer.schedule(new ConnectTimeoutTask(this, System.currentTimeMillis(), info.getUuid()), 0, 2000);
    }

    void onCheckDeviceSuccess() {
        // Cancelled first, so no further checks run after the answer.
        checkTimer.cancel();
        handler.sendEmptyMessage(MSG_DEVICE_ONLINE);
    }

    void onCheckDeviceTimeout() {
        checkTimer.cancel();
        handler.sendEmptyMessage(MSG_DEVICE_TIMEOUT);
    }

    private void showFailed(String message) {
        ConnectFailedFragment failed = new ConnectFailedFragment();
        failed.setMessage(message);
        ((LinkDeviceAddActivity) getActivity()).showFragment(failed, true);
    }

    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        // Closed before popping, so the speaker's link is gone when the previous page shows.
        finishConnecting();
        // The timer exists only once the speaker was online, so it may be null here.
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        // Also cleans up when the page is destroyed without back. close and Timer.cancel are
        // harmless if already done.
        finishConnecting();
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        super.onDestroy();
    }
}
