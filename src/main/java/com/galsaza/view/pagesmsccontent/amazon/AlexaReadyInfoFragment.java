/*
 * Alexa introduction page: it offers sign-in with Amazon, or in switch mode a prompt to switch
 * accounts, plus a second button to cancel or skip. onCreateView inflates the layout once, then
 * initViews fills the texts from switchMode and the device info, bindListeners attaches one
 * ReadyInfoClickListener to every button, and applyTheme colors them. The creator sets deviceInfo,
 * switchMode and fromLinkFlow before the view is built. The sign-in button requests the Alexa
 * profile, and LinkLoginCallback continues to the login page. fromLinkFlow decides how both that
 * callback and the second button leave the page.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import config.AppConfig;
import config.ThemeColors;

public final class AlexaReadyInfoFragment extends AlexaBaseFragment {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    Button prevButton;
    Button nextButton;
    private TextView deviceNameView;
    AmazonFragmentArgs deviceInfo;
    /**
     * True when the page is part of the device-add flow hosted by LinkDeviceAddActivity.
     * handleClick and LinkLoginCallback both branch on it.
     */
    boolean fromLinkFlow;
    View.OnClickListener clickListener;
    Button settingsButton;
    /**
     * Read only in initViews, so it changes the texts only if set before the view is created.
     */
    private boolean switchMode;
    private View rootView;
    /**
     * Filled in initViews. LinkLoginCallback checks it for null before showing its toast.
     */
    Resources resources;

    public AlexaReadyInfoFragment() {
        super();
        this.switchMode = false;
        this.rootView = null;
        this.resources = null;
        this.prevButton = null;
        this.nextButton = null;
        this.deviceNameView = null;
        this.deviceInfo = null;
        this.fromLinkFlow = false;
        // Created once per fragment, so repeated onCreateView calls rebind the same listener
        // instance.
        this.clickListener = new ReadyInfoClickListener(this);
    }

    @Override
    public final void applyTheme() {
        // prevButton gets the first button drawable with BUTTON_TEXT_COLOR text. nextButton gets
        // the second drawable, and its text takes BUTTON_COLOR.
        this.titleView.setTextColor(ThemeColors.TEXT_COLOR);
        Drawable drawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.alexa_button1));
        DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
        this.prevButton.setBackground(drawable);

        this.prevButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
        drawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(com.galsaza.KaYo.R.drawable.alexa_button2));
        DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_COLOR, ThemeColors.BUTTON_PRESSED_COLOR));
        if((this.nextButton != null) && (drawable != null)) {
            this.nextButton.setBackground(drawable);

            this.nextButton.setTextColor(ThemeColors.BUTTON_COLOR);
        }

        // ALT_THEME is checked first, so with both flags set the SHOW_NO_TITLE sizes are skipped.
        // The far-field page checks the two flags in the opposite order.
        if(AppConfig.ALT_THEME) {
            this.rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            this.titleView.setTextColor(ThemeColors.TITLE_COLOR);
            this.deviceNameView.setTextColor(ThemeColors.ACCENT_COLOR);
        }
        else if(AppConfig.SHOW_NO_TITLE) {
            this.titleView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            if(this.subtitleView != null) {
                this.subtitleView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
                this.subtitleView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_15));
            }

            this.prevButton.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.nextButton.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.deviceNameView.setTextSize(0, this.getResources().getDimension(com.galsaza.KaYo.R.dimen.ts_bigger));
            this.rootView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
            this.prevButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
            this.nextButton.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        }

    }

    // Click handling for the sign-in, cancel and settings buttons.
    static void handleClick(AlexaReadyInfoFragment fragment, View view) {
        // Starts the profile request for this device. The outcome arrives in LinkLoginCallback,
        // which opens the login page or shows a retry toast.
        if(view == fragment.prevButton) {
            Log.i("AMAZON_ALEXA", "\u8bbe\u5907\u8054\u7f51\u72b6\u6001:" + fragment.deviceInfo.deviceItem.detail.internet);
            AlexaActions.getAlexaProfile(fragment.deviceInfo.deviceItem, new LinkLoginCallback(fragment));
        } else if(view == fragment.nextButton) {
            // In the link flow only a LinkDeviceAddActivity host is finished. Outside it, the
            // pager returns to page 0 and any other host is finished.
            if(fragment.fromLinkFlow) {
                if(fragment.getActivity() != null && fragment.getActivity() instanceof LinkDeviceAddActivity) {
                    fragment.getActivity().finish();
                }
            } else if(fragment.getActivity() instanceof MusicContentPagersActivity) {
                ((MusicContentPagersActivity)fragment.getActivity()).showPage(0);
            } else {
                fragment.getActivity().finish();
            }
        } else if(view == fragment.settingsButton) {
            // Uses the same "ip" extra as the far-field page's settings button.
            fragment.startActivity(new Intent(fragment.getActivity(), AlexaSettingsActivity.class).putExtra("ip", fragment.deviceInfo.deviceItem.ip));
        }
    }

    @Override
    public final void initViews() {
        this.resources = WAApplication.instance.getResources();
        this.titleView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vtxt1);
        this.subtitleView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vtxt2);
        this.iconView = (ImageView)this.rootView.findViewById(com.galsaza.KaYo.R.id.vimg1);
        this.prevButton = (Button)this.rootView.findViewById(com.galsaza.KaYo.R.id.vbtn_prev);
        this.nextButton = (Button)this.rootView.findViewById(com.galsaza.KaYo.R.id.vbtn_next);
        this.deviceNameView = (TextView)this.rootView.findViewById(com.galsaza.KaYo.R.id.device_name);
        this.settingsButton = (Button)this.rootView.findViewById(com.galsaza.KaYo.R.id.alexa_setting);
        // Same fallback as the far-field page: the SSID is used when the device name is empty.
        if((this.deviceInfo != null) && (this.deviceInfo.deviceItem != null)) {
            String name = this.deviceInfo.deviceItem.name;
            if(StringUtils.isEmpty(name)) {
                name = this.deviceInfo.deviceItem.ssid;
            }

            if(this.deviceNameView != null) {
                TextUtils2.setText(this.deviceNameView, name);
            }
        }

        if(this.settingsButton != null) {
            // 8 is View.GONE. The settings button is hidden on this page, although bindListeners
            // still attaches the listener.
            this.settingsButton.setVisibility(8);
        }

        LinearLayout nameLayout = (LinearLayout)this.rootView.findViewById(com.galsaza.KaYo.R.id.ll_devname);
        if(nameLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nameLayout.getLayoutParams();
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the device-name row. The
            // cast needs that row's parent to be a RelativeLayout.
            layoutParams.addRule(13);
            nameLayout.setLayoutParams(layoutParams);
        }

        // Switch mode replaces the title, empties the subtitle and relabels the buttons as switch
        // and skip. Otherwise the sign-in texts are used.
        if(this.switchMode) {
            TextUtils2.setText(this.titleView, com.galsaza.KaYo.R.string.alexa_switch_hint);
            TextUtils2.setText(this.subtitleView, "");
            TextUtils2.setText(this.prevButton, com.galsaza.KaYo.R.string.alexa_switch_btn);
            TextUtils2.setText(this.nextButton, com.galsaza.KaYo.R.string.skip);
        }
        else {
            TextUtils2.setText(this.titleView, com.galsaza.KaYo.R.string.Your_device_includes_access_to_Alexa);
            TextUtils2.setText(this.subtitleView, com.galsaza.KaYo.R.string.Alexa_allows_you_to_use_your_voice_to_play_music_and_get_news);
            TextUtils2.setText(this.prevButton, com.galsaza.KaYo.R.string.Sign_in_with_Amazon);
            TextUtils2.setText(this.nextButton, com.galsaza.KaYo.R.string.alexa_cancel);
        }

        this.applyHeaderStyle(this.rootView);
    }

    public final void setDeviceInfo(AmazonFragmentArgs info) {
        this.deviceInfo = info;
    }

    public final void setSwitchMode(boolean value) {
        this.switchMode = value;
    }

    @Override
    public final void bindListeners() {
        // prevButton and nextButton are used without null checks, so the layout must contain both
        // ids.
        this.prevButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        if(this.settingsButton != null) {
            this.settingsButton.setOnClickListener(this.clickListener);
        }
    }

    public final boolean isFromLinkFlow() {
        return this.fromLinkFlow;
    }

    public final void setFromLinkFlow(boolean value) {
        this.fromLinkFlow = value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once with no parent. A recreated view reuses this tree, and all three setup
        // steps run again.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(com.galsaza.KaYo.R.layout.frag_amazon_alexa_readyinfo, null);
        }

        this.initViews();
        this.bindListeners();
        this.applyTheme();
        return this.rootView;
    }
}
