/*
 * Shows the last page of the device-add flow once a device has joined Wi-Fi: it names the phone's
 * current network, reports the device's signal strength and themes the views. onCreateView starts
 * an asynchronous status query, and StrengthUpdateListener writes its answer into the strengthTip,
 * strengthIcon and wifiWeakTip fields. Pressing next sends an unnamed device to
 * AliasSettingActivity. After that page returns through onActivityResult, or at once for a named
 * device, a Dueros or Alexa user-info lookup starts, and its callbacks post the next page on the
 * shared handler. If no lookup applies, the activity finishes.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceAlias;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class AlexaLinkSuccessFragment extends EasyLinkBaseFragment {
    View rootView;
    FrameLayout successBox;
    TextView strengthTip;
    TextView wifiWeakTip;
    ImageView strengthIcon;
    private Button nextButton;
    private TextView hintView;
    Resources resources = WAApplication.instance.getResources();
    /**
     * Created on the thread that constructs the fragment; the login callbacks post their page
     * switches through it and fetchUserInfo posts its 20-second timeout on it.
     */
    Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView call reuses it, while the lookups and
        // styling below run again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_direct_connect_success, null);
        }

        successBox = rootView.findViewById(R.id.vezlink_success_box);
        strengthTip = rootView.findViewById(R.id.wifi_strength_tip);
        wifiWeakTip = rootView.findViewById(R.id.wifi_strength_tip_wifiweak);
        TextUtils2.setText(wifiWeakTip, R.string.newui170516_success_txt01);
        wifiWeakTip.setVisibility(View.INVISIBLE);
        strengthIcon = rootView.findViewById(R.id.wifi_strength);
        nextButton = rootView.findViewById(R.id.btn_connect_success_next);
        hintView = rootView.findViewById(R.id.vezlink_success_hinta);

        // With no connection info the name stays empty and the hint is still formatted with it; a
        // null SSID leaves the hint as the layout supplies it.
        WifiManager systemService = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = systemService.getConnectionInfo();
        String ssidName = "";
        if (wifiInfo != null) {
            ssidName = wifiInfo.getSSID();
        }
        if (ssidName != null) {
            WAApplication wa = WAApplication.instance;
            ssidName = WAApplication.stripQuotes(ssidName);
            if (hintView != null) {
                String string = String.format(WAApplication.instance.getString(R.string.deviceaddflow_addsucess_002), ssidName);
                TextUtils2.setText(hintView, string);
            }
        }

        // The %STRENGTH% token becomes the word Loading, which StrengthUpdateListener later swaps
        // for a percentage such as 72%; the listener searches for the same literal, so both must
        // stay identical.
        String tip = resources.getString(R.string.deviceaddflow_addsucess_wifi_tip);
        tip = tip.replace("%STRENGTH%", "Loading");
        TextUtils2.setText(strengthTip, tip);

        // The cast requires LinkDeviceAddActivity as the host; any other host throws
        // ClassCastException here.
        LinkDeviceAddActivity lda = (LinkDeviceAddActivity) getActivity();
        DeviceInfo deviceItem = lda.getDevice();

        View ve = rootView.findViewById(R.id.vtxt_title);
        ve.setVisibility(View.VISIBLE);

        View veasy_link_next = rootView.findViewById(R.id.veasy_link_next);
        if (veasy_link_next != null)
            veasy_link_next.setVisibility(View.INVISIBLE);

        View veasy_link_prev = rootView.findViewById(R.id.veasy_link_prev);
        if (veasy_link_prev != null)
            veasy_link_prev.setVisibility(View.INVISIBLE);

        String title = resources.getString(R.string.deviceaddflow_addsucess_001).toUpperCase();
        {
            TextView tv = rootView.findViewById(R.id.vtxt_title);
            if (tv != null) {
                tv.setText(title);
            }
        }

        // The reply comes later through StrengthUpdateListener; if the query fails, the tip keeps
        // reading Loading.
        PlayStatusListener deviceInfoCallback = new StrengthUpdateListener(this);
        DeviceCommands.getStatus(deviceItem, deviceInfoCallback);

        nextButton.setOnClickListener(new NextClickListener(this));

        // The alternate theme also colours the page background but leaves the strength tip, title
        // and button text colours as the layout sets them; the default branch sets those instead.
        if (AppConfig.ALT_THEME) {
            {
                rootView.setBackgroundColor(ThemeColors.backgroundColor);
            }

            {
                hintView.setTextColor(ThemeColors.hintTextColor);
            }

            {
                wifiWeakTip.setTextColor(ThemeColors.hintTextColor);
            }

            {
                Drawable drawble1 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
                drawble1 = DrawableTintUtil.wrap(drawble1);
                DrawableCompat.setTintList(drawble1, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
                nextButton.setBackground(drawble1);
            }

            {
                // This lookup has no null check, so an alternate-theme layout must contain
                // easy_link_step_btm.
                View easy_link_step_btm = rootView.findViewById(R.id.easy_link_step_btm);
                easy_link_step_btm.setBackgroundColor(ThemeColors.stepBarColor);
            }
        } else {

            {
                hintView.setTextColor(ThemeColors.hintTextColor);
            }

            {
                strengthTip.setTextColor(ThemeColors.tipTextColor);
            }

            {
                wifiWeakTip.setTextColor(ThemeColors.tipTextColor);
            }

            {
                ColorDrawable stepBarDrawable = new ColorDrawable(ThemeColors.stepBarColor);
                View easy_link_step_btm = rootView.findViewById(R.id.easy_link_step_btm);
                if (easy_link_step_btm != null) {
                    easy_link_step_btm.setBackgroundDrawable(stepBarDrawable);
                }
            }

            {
                TextView tv = rootView.findViewById(R.id.vtxt_title);
                if (tv != null) {
                    tv.setTextColor(ThemeColors.titleTextColor);
                }
            }

            nextButton.setTextColor(ThemeColors.buttonTextColor);

            Drawable drawble1 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
            drawble1 = DrawableTintUtil.wrap(drawble1);
            DrawableCompat.setTintList(drawble1, DrawableTintUtil.createColorStateList(ThemeColors.buttonColor, ThemeColors.buttonPressedColor));
            nextButton.setBackground(drawble1);
        }

        return rootView;
    }

    /**
     * Picks where the flow goes after this page, starting from the device held by
     * LinkDeviceAddActivity; a null device ends the method with no effect.
     */
    @Override
    public final void onNextClicked() {
        super.onNextClicked();

        LinkDeviceAddActivity lda = (LinkDeviceAddActivity) getActivity();
        DeviceInfo deviceItem = lda.getDevice();
        if (deviceItem == null)
            return;

        // A device without its own name yet is sent to the alias page first
        if (deviceItem.name.trim().length() == 0 || deviceItem.name.equals(deviceItem.ssid)) {
            // The alias reaches AliasSettingActivity through its static field, and request code 1
            // is matched again in onActivityResult.
            AliasSettingActivity.deviceAlias = new DeviceAlias("upnp", deviceItem);
            Intent intent = new Intent(getActivity(), AliasSettingActivity.class);
            intent.putExtra("fromWPS", "fromWPS");
            startActivityForResult(intent, 1);
        } else {
            // The login lookup here uses the application's defaultDevice, not the activity's
            // device, and nothing happens when defaultDevice is null.
            DeviceInfo device = WAApplication.instance.defaultDevice;
            if (device != null) {
                Log.i("AMAZON_Alexa", "deviceItem.Name: " + device.name + "   " + device.detail.alexaVersion);
                // Dueros comes first. The Alexa lookup needs both a non-empty alexaVersion and the
                // alexaEnabled flag; otherwise the activity closes.
                if (AppConfig.duerosEnabled) {
                    fetchUserInfo(device);

                } else if (!StringUtils.isEmpty(WAApplication.instance.defaultDevice.detail.alexaVersion) && AppFlags.alexaEnabled) {
                    AlexaActions.getUserInfo(device, "ALEXA", new AlexaLoginCallback(this, device));
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Only request code 1 with result code 2 goes on to a login lookup; any other request or
     * result closes the activity.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            LinkDeviceAddActivity lda = (LinkDeviceAddActivity) getActivity();
            DeviceInfo deviceItem = lda.getDevice();
            if (deviceItem == null)
                return;

            if (AppConfig.duerosEnabled) {
                fetchUserInfo(deviceItem);
            } else if (data.hasExtra("Alexa")) {
                AlexaActions.getUserInfo(deviceItem, "ALEXA", new AlexaLoginCallback(this, deviceItem));
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Opens a wait dialog, schedules HideLoadingRunnable2 to close it after 20 seconds, then asks
     * for Dueros user info. AlexaDeviceCallback closes the dialog when the reply arrives. If
     * handler is null, the dialog opens but neither the timeout nor the request is issued.
     */
    private void fetchUserInfo(DeviceInfo deviceItem) {
        String tip = getResources().getString(R.string.pleasewait);
        WAApplication.instance.showProgressDialog(this.getActivity(), true, tip);
        if (handler != null) {
            // Hide the progress dialog if no reply arrives within 20 seconds
            this.handler.postDelayed(new HideLoadingRunnable2(this), 20000L);
            DuerosActions.getUserInfo(deviceItem, "ALEXA", new AlexaDeviceCallback(this, deviceItem));
        }
    }

    @Override
    public final void onPrevClicked() {
        super.onPrevClicked();
    }

    /**
     * Calls the base class's deleteWifiConfig on every resume, not only when the page is first
     * shown.
     */
    @Override
    public final void onResume() {
        super.onResume();

        deleteWifiConfig();
    }
}
