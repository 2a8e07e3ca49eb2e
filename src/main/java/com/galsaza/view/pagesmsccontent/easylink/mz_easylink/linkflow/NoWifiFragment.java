/*
 * Builds the screen shown when the phone has no Wi-Fi connection: it puts the phone's model name
 * into the notice text and hides the settings button. Styling depends on AppConfig.SHOW_NO_TITLE:
 * plain theme colours, or step styling with a tinted Wi-Fi icon and a tinted button background,
 * where WPS mode gives the icon a different tint. As soon as the step is shown it asks the hosting
 * LinkDeviceAddActivity to move on to device search. The back action does nothing here.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * 智能手机必须连接到Wi-Fi网络后才能添加音响
 */
public final class NoWifiFragment extends EasyLinkBaseFragment {
    private View rootView = null;
    private ImageView wifiIcon;
    private TextView noticeText;
    private TextView subText;
    private Button settingsButton;

    private boolean loaded = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates once and reuses the cached tree on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_no_wifi, null);
        }
        wifiIcon = (ImageView) rootView.findViewById(R.id.iv_wifi_icon);
        noticeText = (TextView) rootView.findViewById(R.id.tv_device_notice);
        subText = (TextView) rootView.findViewById(R.id.tv_txt2);
        settingsButton = (Button) rootView.findViewById(R.id.btn_dev_wifi_setting);

        String model = Build.MODEL;
        // The device model from Build.MODEL fills the format placeholder in the notice string.
        TextUtils2.setText(noticeText, String.format(getResources().getString(R.string.global_setup_wifi_001), model));
        settingsButton.setVisibility(View.GONE);
        if (AppConfig.SHOW_NO_TITLE) {
            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            noticeText.setTextColor(ThemeColors.primaryTextColor);
            subText.setTextColor(ThemeColors.primaryTextColor);
        } else {
            applyStepStyle(rootView);

            noticeText.setTextColor(ThemeColors.primaryTextColor);
            subText.setTextColor(ThemeColors.primaryTextColor);

            // The icon is wrapped before tinting so DrawableCompat.setTint applies tintColorA to
            // the wrapper.
            Drawable smblue = WAApplication.instance.getResources().getDrawable(R.drawable.launchflow_wificonnecttips_001_an);
            if (smblue != null) {
                smblue = DrawableTintUtil.wrap(smblue);
                if (smblue != null) {
                    DrawableCompat.setTint(smblue, ThemeColors.tintColorA);
                }
            }

            if (smblue != null && wifiIcon != null)
                wifiIcon.setImageDrawable(smblue);

            Drawable btnbgdraw = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
            Drawable bgd = DrawableTintUtil.wrap(btnbgdraw);

            // Button background tint list built from tintColorA and buttonPressedColor, as on the
            // other steps.
            ColorStateList tintList = DrawableTintUtil.createTintList(ThemeColors.tintColorA, ThemeColors.buttonPressedColor);
            DrawableCompat.setTintList(bgd, tintList);

            if (bgd != null && settingsButton != null) {
                settingsButton.setBackground(bgd);
                settingsButton.setTextColor(ThemeColors.buttonTextColor);
            }

            // In WPS mode the icon is loaded again and tinted with iconTintColor, replacing the
            // tintColorA icon set above.
            if (AppConfig.wpsMode) {
                smblue = WAApplication.instance.getResources().getDrawable(R.drawable.launchflow_wificonnecttips_001_an);
                if (smblue != null) {
                    smblue = DrawableTintUtil.wrap(smblue);
                    if (smblue != null) {
                        DrawableCompat.setTint(smblue, ThemeColors.iconTintColor);
                    }
                }

                if (smblue != null)
                    wifiIcon.setImageDrawable(smblue);

            }
        }

        return rootView;
    }

    /**
     * Showing this step hands control straight to the device-search step.
     */
    public void onStepShown() {
        super.onStepShown();
        ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
    }

    public void onStepHidden() {
    }

    /**
     * Overrides the base back handling without calling super, so back has no effect on this step.
     */
    public void onPrevClicked() {
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
