/*
 * Lets the user pick one of three languages for a speaker and then moves on to the next setup
 * screen. onCreateView inflates or reuses the root view, hooks the three language buttons to one
 * shared listener, and styles every view from the config flags. onActivityCreated asks the device
 * for its current language through AlexaActions.getLanguage. LanguageFetchCallback stores the
 * answer in selectedLanguage and posts a message to LanguageHandler, which highlights the matching
 * button. A tap on the current language calls openNextPage at once; a tap on any other language
 * opens ConfirmDialog, whose LanguageDialogListener sets the language and, once
 * LanguageSwitchCallback succeeds, calls openNextPage. The caller sets deviceInfo and
 * fromSetupFlow before the activity is created; with deviceInfo null, nothing is fetched and
 * clicks are ignored.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public final class ChooseLanguageFragment extends EasyLinkBaseFragment {

    /** The app's resources, set when the view is made. */
    Resources resources = null;
    private TextView hintText, hintText2;
    Button lang1Button, lang2Button, lang3Button;

    private Button alexaSettingButton;
    /**
     * Language code last reported by the device. It stays empty until the fetch succeeds, so each
     * hooked button, which always has a non-empty code, goes through the confirm dialog until
     * then.
     */
    String selectedLanguage = "";
    private TextView deviceNameView = null;
    private Button spareButton = null;
    /**
     * Supplies deviceItem (name, ssid, ip) and containerId for navigation, and is handed on as-is
     * to whichever fragment openNextPage creates.
     */
    AmazonFragmentArgs deviceInfo = null;
    /**
     * Chooses how openNextPage navigates and is forwarded to the next fragment; it is false unless
     * setFromSetupFlow is called.
     */
    private boolean fromSetupFlow = false;

    /**
     * One listener instance, built with a reference to this fragment, is shared by all three
     * language buttons.
     */
    View.OnClickListener clickListener = new LanguageClickListener(this);

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * fragment. LanguageFetchCallback posts messages 1 to 3 to it so the button restyling runs on
     * that thread.
     */
    Handler handler = new LanguageHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated hierarchy is kept across calls, but the lookups and styling below run again
        // on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_amazon_chooselanguage, null);
        }

        resources = WAApplication.instance.getResources();
        lang1Button = (Button) rootView.findViewById(R.id.btn_lan1);
        lang2Button = (Button) rootView.findViewById(R.id.btn_lan2);
        lang3Button = (Button) rootView.findViewById(R.id.btn_lan3);
        hintText = (TextView) rootView.findViewById(R.id.txt_hint);
        hintText2 = (TextView) rootView.findViewById(R.id.txt_hint_2);
        deviceNameView = (TextView) rootView.findViewById(R.id.device_name);
        alexaSettingButton = (Button) rootView.findViewById(R.id.alexa_setting);

        // The name falls back to the SSID when it is empty, so a device that has not been named
        // still shows a label.
        if (deviceInfo != null && deviceInfo.deviceItem != null) {
            String name = deviceInfo.deviceItem.name;
            if (StringUtils.isEmpty(name)) {
                name = deviceInfo.deviceItem.ssid;
            }
            if (deviceNameView != null) {
                TextUtils2.setText(deviceNameView, name);
            }
        }

        lang1Button.setOnClickListener(clickListener);

        lang2Button.setOnClickListener(clickListener);

        lang3Button.setOnClickListener(clickListener);

        // Draws either a plain theme colour or the launch image, depending on the build flag.
        Drawable background = null;
        if (AppFlags.PLAIN_BACKGROUND) {
            background = new ColorDrawable(ThemeColors.BACKGROUND);
        } else {
            background = WAApplication.instance.getResources().getDrawable(R.drawable.launchflow_launchimage_001_an);
        }
        if (background != null) {
            rootView.setBackground(background);
        }
        if (deviceNameView != null) {
            deviceNameView.setTextColor(ThemeColors.TEXT_PRIMARY);
            // A tablet layout overrides the primary colour that was just set with the accent
            // colour.
            if (AppConfig.TABLET_LAYOUT) {
                deviceNameView.setTextColor(ThemeColors.ACCENT);
            }
        }
        if (hintText2 != null) {
            hintText2.setTextColor(ThemeColors.TEXT_SECONDARY);
        }
        // The settings button is hidden on this page, but it is still given a tinted icon, with
        // primary and secondary colours for its states.
        if (alexaSettingButton != null) {
            alexaSettingButton.setVisibility(View.GONE);
            Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_dev_setting);
            drawable = DrawableTintUtil.wrap(drawable);
            DrawableCompat.setTintList(drawable, DrawableTintUtil.createColorStateList(ThemeColors.TEXT_PRIMARY, ThemeColors.TEXT_SECONDARY));
            alexaSettingButton.setBackground(drawable);
        }
        if (hintText != null) {
            hintText.setTextColor(ThemeColors.TEXT_PRIMARY);
        }

        // One wrapped drawable instance, tinted with the normal and pressed button colours,
        // becomes the background of all three buttons.
        Drawable buttonDrawable = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2);

        buttonDrawable = DrawableTintUtil.wrap(buttonDrawable);
        DrawableCompat.setTintList(buttonDrawable, DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_TINT, ThemeColors.BUTTON_PRESSED_COLOR));

        if (lang1Button != null) {
            lang1Button.setBackground(buttonDrawable);
            lang1Button.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        }
        if (lang2Button != null) {
            lang2Button.setBackground(buttonDrawable);
            lang2Button.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        }
        if (lang3Button != null) {
            lang3Button.setBackground(buttonDrawable);
            lang3Button.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
        }

        // Centres the device-name row. The cast assumes the row sits inside a RelativeLayout.
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_devname);
        if (linearLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout.setLayoutParams(params);
        }
        // These branches run after the general styling, so their colours and backgrounds replace
        // the ones set above.
        if (AppConfig.SHOW_DOT) {
            ImageView dot = (ImageView) rootView.findViewById(R.id.dot);
            if (dot != null) {
                dot.setBackgroundColor(ThemeColors.HIGHLIGHT_COLOR);
            }
            hintText.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            hintText2.setTextColor(ThemeColors.TEXT_SECONDARY);
            deviceNameView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
            rootView.setBackgroundColor(ThemeColors.BACKGROUND);
        } else if (AppConfig.SHOW_NO_TITLE) {
            ImageView dot = (ImageView) rootView.findViewById(R.id.dot);
            if (dot != null) {
                dot.setBackgroundColor(ThemeColors.TEXT_PRIMARY);
            }
            deviceNameView.setTextColor(ThemeColors.TEXT_PRIMARY);
            rootView.setBackgroundColor(ThemeColors.BACKGROUND);

            // Under SHOW_NO_TITLE, the tinted background is replaced by two named images: a
            // default one and a pressed one.
            buttonDrawable = DrawableLoader.loadDrawable("alexa_chooselanguage_default");
            Drawable pressDrawable = DrawableLoader.loadDrawable("alexa_chooselanguage_highlighted");

            // A StateListDrawable uses the first state that matches, so the empty default set has
            // to come last. For example, a button that is both focused and pressed matches the
            // focused entry first and shows the default image. Each button gets its own list, but
            // all three lists share the same two child drawables.
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_focused}, buttonDrawable);
            sld.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            sld.addState(new int[]{}, buttonDrawable);

            lang1Button.setBackground(sld);

            sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_focused}, buttonDrawable);
            sld.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            sld.addState(new int[]{}, buttonDrawable);

            lang2Button.setBackground(sld);

            sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_focused}, buttonDrawable);
            sld.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            sld.addState(new int[]{}, buttonDrawable);

            lang3Button.setBackground(sld);

            // The button text goes back to the primary colour so it contrasts with the image
            // backgrounds.
            lang1Button.setTextColor(ThemeColors.TEXT_PRIMARY);
            lang2Button.setTextColor(ThemeColors.TEXT_PRIMARY);
            lang3Button.setTextColor(ThemeColors.TEXT_PRIMARY);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only deviceInfo is checked here; deviceInfo.deviceItem must also be non-null or the address
        // lookup fails.
        if (deviceInfo != null) {
            // The progress dialog shown here is hidden in both the failure and the success path of
            // LanguageFetchCallback.
            WAApplication.instance.showProgressDialog(getActivity(), true, getActivity().getString(R.string.Please_wait));
            AlexaActions.getLanguage(deviceInfo.deviceItem.ip, new LanguageFetchCallback(this));
        }
    }

    /**
     * Maps the speaker type to the next screen: 3 or 4 opens device setup, 1 or 2 opens login
     * success, 0 opens device state, and any other value navigates nowhere. In the setup flow the
     * host has to be a LinkDeviceAddActivity; otherwise the method returns without navigating.
     */
    void openNextPage(DeviceInfo deviceInfo) {
        if (fromSetupFlow) {
            if (getActivity() == null || !(getActivity() instanceof LinkDeviceAddActivity)) {
                return;
            }
            // The setup branch uses the DeviceInfo passed in, while the other branch reads
            // this.deviceInfo.deviceItem; callers pass the same device.
            int type = AlexaSpeakerImages.getSpeakerType(deviceInfo);
            // In the setup flow, types 1 to 4 go through the activity's showFragment, while type 0
            // replaces the fragment in deviceInfo.containerId.
            if (type == 3 || type == 4) {
                AlexaDeviceSetupFragment fragment = new AlexaDeviceSetupFragment();
                fragment.args = this.deviceInfo;
                fragment.setFromSetupFlow(fromSetupFlow);
                ((LinkDeviceAddActivity) getActivity()).showFragment(fragment, false);
            } else if (type == 2 || type == 1) {
                AlexaLoginSuccessFragment fragment = new AlexaLoginSuccessFragment();
                fragment.deviceInfo = this.deviceInfo;
                // The login-success screen receives fromSetupFlow as its logged-in value.
                fragment.setLoggedIn(fromSetupFlow);
                ((LinkDeviceAddActivity) getActivity()).showFragment(fragment, false);
            } else if (type == 0) {
                AlexaDeviceStateFragment fragment = new AlexaDeviceStateFragment();
                fragment.args = this.deviceInfo;
                fragment.setFromSetupFlow(fromSetupFlow);
                FragmentNavigator.replaceFragment(this.getActivity(), this.deviceInfo.containerId, fragment, false);
            }

        } else {
            // Outside the setup flow, every handled type replaces this fragment inside
            // deviceInfo.containerId.
            int type = AlexaSpeakerImages.getSpeakerType(this.deviceInfo.deviceItem);

            if (type == 4 || type == 3) {
                AlexaDeviceSetupFragment fragment = new AlexaDeviceSetupFragment();
                fragment.args = this.deviceInfo;
                fragment.setFromSetupFlow(fromSetupFlow);
                FragmentNavigator.replaceFragment(this.getActivity(), this.deviceInfo.containerId, fragment, false);
            } else if (type == 2 || type == 1) {
                AlexaLoginSuccessFragment fragment = new AlexaLoginSuccessFragment();
                fragment.deviceInfo = this.deviceInfo;
                fragment.setLoggedIn(fromSetupFlow);
                FragmentNavigator.replaceFragment(this.getActivity(), this.deviceInfo.containerId, fragment, false);
            } else if (type == 0) {
                AlexaDeviceStateFragment fragment = new AlexaDeviceStateFragment();
                fragment.args = this.deviceInfo;
                fragment.setFromSetupFlow(fromSetupFlow);
                FragmentNavigator.replaceFragment(this.getActivity(), this.deviceInfo.containerId, fragment, false);
            }
        }

    }

    // Continues directly if the chosen language is already set, otherwise asks before switching
    void onLanguageClick(View view) {
        if (getActivity() == null || deviceInfo == null) {
            return;
        }
        // Each button maps to a fixed code: lang1 to en-US, lang2 to en-GB, lang3 to de-DE. The
        // button's own label is kept for the dialog text.
        String languageCode = "";
        String languageName = "";
        if (view == lang1Button) {
            languageCode = "en-US";
            languageName = lang1Button.getText().toString();
        } else if (view == lang2Button) {
            languageCode = "en-GB";
            languageName = lang2Button.getText().toString();
        } else if (view == lang3Button) {
            languageCode = "de-DE";
            languageName = lang3Button.getText().toString();
        }
        // For example, if the device reported "en-GB", tapping lang2 moves straight on, while
        // tapping lang1 asks before switching to en-US.
        if (languageCode.equals(selectedLanguage)) {
            openNextPage(deviceInfo.deviceItem);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            String title = resources.getString(R.string.choose_language_notice2);
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
            // The chosen button's label is put into the notice string's format placeholder.
            String message = String.format(resources.getString(R.string.choose_language_notice3), languageName);
            dialog.messageView.setText(message);
            String leftText = resources.getString(R.string.Cancel_Alexa);
            String rightText = resources.getString(R.string.choose_language_notice4);
            dialog.cancelButton.setText(leftText);
            dialog.confirmButton.setText(rightText);
            // The listener carries the chosen code, so a confirm sends that code to the device.
            dialog.listener = new LanguageDialogListener(this, languageCode);
            dialog.show();
        }
    }

    /**
     * Only openNextPage reads this, so it can be set at any point before a language is chosen.
     */
    public void setFromSetupFlow(boolean setupFlow) {
        this.fromSetupFlow = setupFlow;
    }
}
