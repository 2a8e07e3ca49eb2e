/*
 * Collects the Wi-Fi password for the network the phone is on and hands it to the device-add flow.
 * onCreate registers the fragment as an observer and creates the password store. onCreateView then
 * reads the current SSID, prefills any saved password, restarts the shared smart-link client and
 * styles the views. NextClickListener saves the entered password and moves to the WPS step, and
 * PwdVisibilityListener switches between shown and masked input. WifiStateReceiver2, registered
 * between onResume and onPause, enables or disables the next view and refreshes the SSID and
 * password when Wi-Fi state changes.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravevan.library.smartlinkver2.Config;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.ViewUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import java.util.Observable;
import java.util.Observer;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

public final class LinkInputPwdFragment extends EasyLinkBaseFragment implements Observer {

    private View rootView = null;
    /**
     * Package-private fields such as this one are read and written by the listener and receiver
     * classes in this package.
     */
    TextView wifiNameText = null;
    private TextView warningText = null;
    private TextView tip2Text = null;
    /**
     * Holds the vtxt_connect view, not the veasy_link_next button; WifiStateReceiver2 enables and
     * disables it.
     */
    TextView nextButton = null;
    EditText pwdEdit = null;


    private TextView hintText = null;

    private ToggleButton pwdShowToggle = null;
    private AnimationDrawable animationDrawable = null;
    /**
     * Raw value from WifiInfo.getSSID, used as the key into passwordStore; it stays null until
     * connection info is read.
     */
    String currentSsid = null;
    /**
     * Created in onCreate, which the fragment lifecycle runs before onCreateView, so the lookups
     * there can use it.
     */
    WifiPasswordStore passwordStore = null;
    android.content.res.Resources resources = WAApplication.instance.getResources();
    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver wifiStateReceiver =
            new com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiStateReceiver2(this);
    private IntentFilter wifiStateFilter;

    @Override
    public final void onPrevClicked() {
        super.onPrevClicked();
        if (this.getActivity() != null) {
            // Order matters: fromLinkLoader is checked before isSpeakerMode, so when both are set
            // the flow returns to LINK_DEVICES_SEARCH. Otherwise SHOW_2P4G_STEP decides between
            // LINK_2P4G and closing the activity.
            if (LinkDeviceAddActivity.fromLinkLoader) {
                ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICES_SEARCH);
            } else if (LinkDeviceAddActivity.isSpeakerMode) {
                ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_DEVICE_DROP_MODE);
            }else {
                if (!AppFlags.SHOW_2P4G_STEP) {
                    if (this.getActivity() != null) {
                        this.getActivity().finish();
                    }
                } else {
                    ((LinkDeviceAddActivity) getActivity()).showStep(LinkStep.LINK_2P4G);
                }
            }
        }
    }

    @Override
    public final void onNextClicked() {
        super.onNextClicked();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated once and reused on later onCreateView calls, so the lookups and listener
            // setup below run again on the same views.
            rootView = inflater.inflate(R.layout.frag_link_input_pwd_new, null);
        }
        pwdShowToggle = (ToggleButton) rootView.findViewById(R.id.pwd_shower);
        wifiNameText = (TextView) rootView.findViewById(R.id.vtxt_wifi_name);
        warningText = (TextView) rootView.findViewById(R.id.vwarningHint);
        pwdEdit = (EditText) rootView.findViewById(R.id.edit_router_pwd);
        nextButton = (TextView) rootView.findViewById(R.id.vtxt_connect);
        nextButton.setVisibility(View.VISIBLE);
tip2Text = (TextView)rootView.findViewById(R.id.tip2) ;
        line1View = (View) rootView.findViewById(R.id.line1);
        line2View = (View) rootView.findViewById(R.id.line2);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.rltip);


        // The 13-dip size span covers the whole hint and only the hint, so typed text keeps the
        // EditText's own size.
        SpannableString s = new SpannableString(WAApplication.instance.getString(R.string.deviceflow_passwordinput_002));
        AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(13, true);
        s.setSpan(smallSizeSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(s);
        pwdEdit.setHint(ss);
        nextButton.setText(R.string.global_next);

        TextView titleText = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleText != null) {
            titleText.setText(getString(R.string.deviceflow_passwordinput_001));
        }

        View nView = (View) rootView.findViewById(R.id.veasy_link_next);
        if (nView != null) {
            nView.setVisibility(View.INVISIBLE);
        }


        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

        // smartLinkClient is static and shared by all instances, so an earlier client is stopped
        // before a new Config is built for this activity.
        if (smartLinkClient != null) {
            smartLinkClient.stop();
            smartLinkClient = null;
        }

        smartLinkClient = new Config(LinkInputPwdFragment.this.getActivity());
        WifiManager wifiManager = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            currentSsid = connectionInfo.getSSID();
        }
        if (currentSsid != null) {
            // ssidName receives the password stored for currentSsid; the cursor is moved only when
            // that value is not null.
            String ssidName = passwordStore.getPassword(currentSsid);
            pwdEdit.setText(ssidName);



            if (ssidName != null) {
                int ssidLength;
                // Both branches give the text length, e.g. 0 for "" and 8 for an 8-character
                // password, so the cursor lands after the last character.
                if (ssidName.isEmpty()) {
                    ssidLength = 0;
                } else {
                    ssidLength = ssidName.length();
                }
                pwdEdit.setSelection(ssidLength);
            }
            // The label shows the SSID after WAApplication.stripQuotes, while currentSsid keeps
            // the raw form used as the store key.
            String nsidName = WAApplication.stripQuotes(currentSsid);
            wifiNameText.setText(nsidName);
        }



        ViewUtils.applyButtonStyle(rootView, nextButton);
        nextButton.setOnClickListener(new NextClickListener(this));

        if (pwdShowToggle != null) {
            // The listener is set before setChecked(true), so if the toggle starts unchecked the
            // change fires it and the password starts visible.
            pwdShowToggle.setOnCheckedChangeListener(new PwdVisibilityListener(this));
            pwdShowToggle.setChecked(true);
        }
        // -1 is opaque white and -256 is opaque yellow as ARGB ints; the white on wifiNameText is
        // replaced by TEXT_COLOR further down.
        wifiNameText.setTextColor(-1);
        warningText.setTextColor(-256);
        applyStepStyle(rootView);
        Drawable bg = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
        Drawable newDrawable = DrawableTintUtil.wrap(bg);
       ColorStateList cl = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR, ThemeColors.BUTTON_PRESSED_COLOR);
        if (cl != null) {
            DrawableCompat.setTintList(newDrawable, cl);
        }
        if (bg != null && nextButton != null) {
            nextButton.setBackground(newDrawable);
            nextButton.setTextColor(ThemeColors.BUTTON_TEXT_COLOR);
        }
        TextView tip1 = (TextView) rootView.findViewById(R.id.vtxt_wifi);
        if (tip1 != null) {
            tip1.setTextColor(ThemeColors.TEXT_COLOR);
        }
        TextView tip2 = (TextView) rootView.findViewById(R.id.vtxt_pass);
        if (tip2 != null) {
            tip2.setTextColor(ThemeColors.TEXT_COLOR);
        }
        // Tablet layouts use TEXT_COLOR for tip2Text and others use TIP_TEXT_COLOR; ALT_THEME
        // later overrides either with TEXT_COLOR.
        if(tip2Text != null) {
            if(AppConfig.TABLET_LAYOUT) {
                tip2Text.setTextColor(ThemeColors.TEXT_COLOR);
            } else {
                tip2Text.setTextColor(ThemeColors.TIP_TEXT_COLOR);
            }

        }

        // The icon is tinted with ACCENT_COLOR and set as the left compound drawable; if the
        // drawable or its wrapper is null, null is passed and no left icon is set.
        if (wifiNameText != null) {
            Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.deviceaddflow_passwordinput_002);
            newDrawable = null;
            int tintColor = ThemeColors.ACCENT_COLOR;
            if (d == null) {
                newDrawable = null;
            } else {
                newDrawable = DrawableTintUtil.wrap(d);
                if (newDrawable == null) {
                    newDrawable = null;
                } else {
                    DrawableCompat.setTint(newDrawable, tintColor);
                }
            }

            Drawable drawableleft = newDrawable;
            wifiNameText.setCompoundDrawables(drawableleft, null, null, null);
            wifiNameText.setTextColor(ThemeColors.TEXT_COLOR);
        }
        if (pwdEdit != null) {
            Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.deviceaddflow_passwordinput_005);
            newDrawable = null;
            int tintColor = ThemeColors.ACCENT_COLOR;
            if (d == null) {
                newDrawable = null;
            } else {
                newDrawable = DrawableTintUtil.wrap(d);
                if (newDrawable == null) {
                    newDrawable = null;
                } else {
                    DrawableCompat.setTint(newDrawable, tintColor);
                }
            }

            Drawable drawableleft = newDrawable;
            pwdEdit.setCompoundDrawables(drawableleft, null, null, null);
            pwdEdit.setTextColor(ThemeColors.TEXT_COLOR);
        }
        Drawable d = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_pwd_shower_2);
        Drawable dr  = DrawableTintUtil.wrap(d);
        // The checked and unchecked states both get HIGHLIGHT_COLOR, so the toggle icon keeps one
        // tint whichever state it is in.
        ColorStateList colorStateList = DrawableTintUtil.createCheckedColorStateList(ThemeColors.HIGHLIGHT_COLOR, ThemeColors.HIGHLIGHT_COLOR);
        DrawableCompat.setTintList(dr, colorStateList);

        if(pwdShowToggle != null&&dr != null) {
            pwdShowToggle.setBackground(dr);
        }

        if(AppConfig.ALT_THEME) {
            tip2Text.setTextColor(ThemeColors.TEXT_COLOR);
        }

        bindStepButtons(rootView);

        return rootView;
    }


    /**
     * Called by both listeners before they act; it uses pwdEdit's window token and only asks to
     * hide when the input method manager reports itself active.
     */
    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null & imm.isActive()) {
            imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Notifications from the observable registered in onCreate are accepted and ignored.
     */
    @Override
    public final synchronized void update(Observable observable, Object data) {


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiStateFilter = new IntentFilter();
        wifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // This registration is undone in onDestroy, so notifications stop once the fragment is
        // gone.
        org.teleal.cling.android.a_2.a().addObserver(this);
        passwordStore = new WifiPasswordStore(getActivity());
    }

    @Override
    public final void onDestroy() {
        org.teleal.cling.android.a_2.a().deleteObserver(this);

        org.teleal.cling.android.a_2.a().deleteObserver(this);
        // Stops and clears the shared static client before super.onDestroy, so the client started
        // in onCreateView does not keep running after the fragment.
        if (smartLinkClient != null) {
            smartLinkClient.stop();
            smartLinkClient = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity().registerReceiver(wifiStateReceiver, wifiStateFilter);
    }

    private View line1View;
    private View line2View;
    private RelativeLayout tipLayout;

    /**
     * Static, so one client is shared across instances until onDestroy or a new onCreateView stops
     * it.
     */
    public static com.bravevan.library.smartlinkver2.Config smartLinkClient = null;
}
