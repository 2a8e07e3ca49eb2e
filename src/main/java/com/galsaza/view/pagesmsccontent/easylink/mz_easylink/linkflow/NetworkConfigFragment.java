/*
 * Shows the wait screen while a speaker is told to join the router, and holds the state the
 * linkflow helpers share: activity, main-looper handler, scan helper and retry timer. When
 * markPendingConnect was called first, onCreateView sends the connectAp request once.
 * ConnectApCallback and the runnables after it post back through the handler and finally switch
 * the activity's step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.ConnectActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.ixbenix.util.UiLog;

import java.util.Timer;

/**
 * 连接设备到路由器
 */
public final class NetworkConfigFragment extends EasyLinkBaseFragment {
    private View rootView = null;
    Activity activity;
    private TextView tipText;
    private TextView cancelText;
    private TextView cancelAllText;
    /**
     * Created in onCreateView; the helpers use it to find scan results by network name.
     */
    WifiPermissionHelper wifiScanner;
    /**
     * One-shot flag: markPendingConnect sets it and onCreateView clears it when it sends, so a
     * rebuilt view does not send the request again.
     */
    private boolean pendingConnect;
    /**
     * Set by ConnectAfterDelayRunnable; cancelled by WifiPollTask itself, by the cancel listener,
     * in onCreateView and in onDestroy.
     */
    Timer retryTimer;
    /**
     * Bound to the main looper, so every runnable the helpers post here runs on the UI thread;
     * clearing it on cancel stops pending steps.
     */
    Handler handler = new NetworkConfigHandler(this, Looper.getMainLooper());

    SelfConnectCallback connectCallback = new RouterConnectCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per instance; SHOW_NO_TITLE selects the alternative layout.
        if (rootView == null) {
            if (AppConfig.SHOW_NO_TITLE) {
                rootView = inflater.inflate(R.layout.frag_link_network_config_zolo, null);
            } else {
                rootView = inflater.inflate(R.layout.frag_link_network_config, null);
            }
        }

        // Set before the request below goes out, because the callbacks reach the UI thread through
        // this field.
        activity = getActivity();

        String ret = activity.getString(R.string.newui170516_networkconfig_title);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            titleView.setText(ret);
        }

        tipText = (TextView) (rootView.findViewById(R.id.connect_tip));
        cancelText = (TextView) (rootView.findViewById(R.id.cancel));
        wifiScanner = new WifiPermissionHelper(getActivity());
        if (AppConfig.SHOW_NO_TITLE) {
            cancelAllText = (TextView) (rootView.findViewById(R.id.cancel_all));
        }

        String text = getString(R.string.newui170516_networkconfig_txt01);
        String deviceName = DeviceNameUtils.decode(LinkDeviceAddActivity.linkDevice.ssid);

        // The placeholders "spk" (the speaker's name) and "ap" (the network's) are replaced in
        // order, so an "ap" inside the speaker's name is replaced by the network name too.
        String connectText = text.replace("spk", ((LinkDeviceAddActivity) getActivity()).deviceName).replace("ap", deviceName);
        tipText.setText(connectText);

        cancelText.setOnClickListener(new CancelClickListener2(this));
        // Only some layouts have the cancel-all view; when it is present, a timer left from an
        // earlier pass is stopped before the listener is set.
        if (cancelAllText != null) {
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            cancelAllText.setOnClickListener(new CancelAllClickListener(this));
        }
        ApInfo device = LinkDeviceAddActivity.linkDevice;
        String ssid = ((LinkDeviceAddActivity) getActivity()).linkSsid;
        // Sending requires a non-null default device, whose ip addresses the request.
        if (pendingConnect) {
            pendingConnect = false;
            UiLog.debug("\u901a\u77e5\u8bbe\u5907\u8fde\u63a5\u8def\u7531\u5668");
            ConnectActions.connectAp(WAApplication.instance.defaultDevice.ip, device, ssid, new ConnectApCallback(this, device, ssid));
        }

        applyStepStyle(rootView);
        if (tipText != null)
            tipText.setTextColor(ThemeColors.textColor);
        TextView cancelButton = (TextView) (rootView.findViewById(R.id.cancel));

        // The background is wrapped so it can take the theme's normal and pressed tint; without a
        // colour list it keeps its own colours.
        Drawable vectorDrawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2));
        ColorStateList list = DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor);
        if (list != null) {
            DrawableCompat.setTintList(vectorDrawable, list);
        }

        if (vectorDrawable != null) {
            if (cancelButton != null) {
                cancelButton.setBackground(vectorDrawable);
                cancelButton.setTextColor(ThemeColors.highlightColor);
            }
        }

        // customSkin overrides the text colours set just above; SHOW_NO_TITLE only recolours the
        // cancel button.
        if (AppConfig.customSkin) {
            tipText.setTextColor(ThemeColors.accentColor);
            cancelButton.setTextColor(ThemeColors.textColor);
        } else if (AppConfig.SHOW_NO_TITLE) {
            if (cancelButton != null) {
                cancelButton.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            }
        }

        // 隐藏下一步按钮
        View nextButton = rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null) {
            nextButton.setVisibility(View.INVISIBLE);
        }

        // With SHOW_NO_TITLE a back button is shown and bound; otherwise it is hidden, leaving
        // cancel as the on-screen way out.
        if (AppConfig.SHOW_NO_TITLE) {
            View prevButton = rootView.findViewById(R.id.veasy_link_prev);
            if (prevButton != null) {
                prevButton.setVisibility(View.VISIBLE);
            }
            bindStepButtons(rootView);
        } else {
            // 隐藏返回按钮
            View prevButton = rootView.findViewById(R.id.veasy_link_prev);
            if (prevButton != null) {
                prevButton.setVisibility(View.INVISIBLE);
            }
        }
        return rootView;
    }

    @Override
    public void onPrevClicked() {
        // Pops two back-stack entries, like the cancel listener; the timer is stopped later in
        // onDestroy.
        super.onPrevClicked();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll timer so WifiPollTask no longer ticks after the fragment is gone.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 标记在下次创建视图时通知设备连接路由器
     */
    public void markPendingConnect() {
        pendingConnect = true;
    }
}
