/*
 * Drives the link configuration screen: it takes the password for the current Wi-Fi network,
 * starts the linker and waits for a linked event that carries the new device's IP and UUID.
 * onCreate prepares the Wi-Fi filter and password store, onCreateView binds and styles the views
 * and creates a fresh linker, and onResume registers the Wi-Fi receiver and the observer before
 * linking starts. update acts on the first linked event by stopping the search and posting either
 * DeviceFoundRunnable or DeviceIpRunnable. finishLinking, onPause and onDestroy unhook the
 * observer and stop the linker, and the finished flag stops late callbacks from changing steps.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galsaza.resources.DrawableTintUtil;
import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;
import com.bravevan.library.smartlinkver2.Config;
import com.bravevan.library.smartlinkver2.EventType;
import com.galsaza.KaYo.R;
import com.galsaza.action.LinkedDeviceAction;
import com.galsaza.app.WAApplication;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.ViewUtils;
import com.galsaza.view.custom_view.RaceLamp;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.TimeoutConfig;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.ixbenix.util.UiLog;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.teleal.cling.android.AndroidUpnpService;

public final class EasyLinkConfigFragment extends EasyLinkBaseFragment implements Observer {
    private float unusedProgress = 0.0F;
    private final float maxWaitSeconds = 60;
    private IntentFilter wifiIntentFilter;
    /**
     * Static, so one linker is shared across instances; onCreateView stops any earlier one before
     * creating its own, and finishLinking and onDestroy stop and clear it.
     */
    public static Config smartLinker = null;
    View rootView = null;
    private ImageView wifiIcon = null;
    TextView wifiNameText = null;
    TextView warningText = null;
    TextView connectText = null;
    EditText passwordInput = null;
    private ToggleButton passwordToggle = null;
    TextView retryButton;
    TextView tip2View;
    TextView tip3View;
    TextView tip5View;
    TextView failHintView;
    ImageView statusIcon;
    AnimationDrawable waveAnimation = null;
    /**
     * Set by onPause and cleared by startLinking.
     */
    boolean paused = false;
    /**
     * Holds the SSID as the Wi-Fi manager reports it; it is the key for saved passwords and is
     * reformatted only for display.
     */
    String connectedSsid = null;
    WifiPasswordStore passwordStore = null;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Set by finishLinking and reset by onCreateView; DeviceIpRunnable and ConnectionCheckTask
     * check it so no step change follows a cancel.
     */
    boolean finished = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; timer
     * and observer callbacks post their UI work through it.
     */
    Handler mainHandler = new Handler();
    /**
     * LinkResultHandler sets this to false on message 0 and to true on message 1.
     */
    boolean linkSucceeded = true;
    private Timer progressTimer;
    /**
     * Created by DeviceIpRunnable, and cancelled by ConnectionCheckTask when it ends or by
     * onDestroy.
     */
    Timer checkTimer = null;
    /**
     * A single instance, so onPause unregisters exactly the receiver that onResume registered.
     */
    private final BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
    /**
     * Makes sure only the first linked event is handled. Later events are ignored even if
     * they carry a different IP.
     */
    AtomicBoolean ipFound = new AtomicBoolean(false);

    /**
     * Inflates the root only once and reuses it, so lookups, listeners and styling are reapplied
     * on every call while the view tree is kept. Resetting finished lets a new attempt change
     * steps again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_link_config_new, null);
        }
        finished = false;

        tip2View = (TextView) rootView.findViewById(R.id.tip2);
        tip3View = (TextView) rootView.findViewById(R.id.tip3);
        tip5View = (TextView) rootView.findViewById(R.id.tip5);
        passwordToggle = (ToggleButton) rootView.findViewById(R.id.pwd_shower);
        wifiIcon = (ImageView) rootView.findViewById(R.id.vimg_wifi_icon);
        wifiNameText = (TextView) rootView.findViewById(R.id.vtxt_wifi_name);
        warningText = (TextView) rootView.findViewById(R.id.vwarningHint);
        if (tip5View != null) {
            tip5View.setText(String.format(WAApplication.instance.getString(R.string.deviceaddflow_wpstips_retry), WAApplication.instance.getString(R.string.app_title)));
        }
        connectText = (TextView) rootView.findViewById(R.id.vtxt_connect);
        connectText.setVisibility(View.GONE);
        passwordInput = (EditText) rootView.findViewById(R.id.edit_router_pwd);
        // The hint gets a 13 dp absolute size span over its whole length so it stays small
        // whatever text size the field uses.
        SpannableString ss = new SpannableString(WAApplication.instance.getString(R.string.deviceflow_passwordinput_002));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString defaultValue = new SpannedString(ss);
        passwordInput.setHint(defaultValue);
        rootView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        if (!AppFlags.showPasswordInput) {
            rootView.findViewById(R.id.vpwd_layout).setVisibility(View.GONE);
        }
        String title = getString(R.string.wifi_switch_to_end_001).toUpperCase();
        TextView titleView = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // When the password input is shown, its title overwrites the one just set, because both
        // target the same title view.
        if (AppFlags.showPasswordInput) {
            String passwordTitle = getString(R.string.deviceflow_passwordinput_001);
            TextView passwordTitleView = (TextView) rootView.findViewById(R.id.vtxt_title);
            if (passwordTitleView != null) {
                passwordTitleView.setText(passwordTitle);
            }
        }
        View nextButton = rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null) {
            nextButton.setVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);

        // The linker field is static, so a linker left over from an earlier instance is stopped
        // before the new one is created.
        if (smartLinker != null) {
            smartLinker.stop();
            smartLinker = null;
        }

        if (AppFlags.showPasswordInput) {
            rootView.findViewById(R.id.rl_hint).setVisibility(View.VISIBLE);
        }
        smartLinker = new Config(getActivity());
        WifiManager wifiManager = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            connectedSsid = wifiInfo.getSSID();
        }

        // With no connection info, connectedSsid stays null, so no saved password is filled in and
        // the SSID label keeps its current text.
        if (connectedSsid != null) {
            // passwordStore is created in onCreate, which the fragment lifecycle runs before
            // onCreateView.
            String psd = passwordStore.getPassword(connectedSsid);
            this.passwordInput.setText(psd);
            WAApplication app = WAApplication.instance;
            String con = WAApplication.stripQuotes(connectedSsid);
            this.wifiNameText.setText(con);
        }

        // Step1: connect
        ViewUtils.applyButtonStyle(rootView, connectText);
        connectText.setOnClickListener(new ActionClickListener(this));
        // step2: User can check password
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // Step3: WPS retry handle
        if (retryButton != null) {
            retryButton.setOnClickListener(new WpsClickListener(this));
        }

        // setTextColor takes an ARGB int: -1 is 0xFFFFFFFF, opaque white, and -256 is 0xFFFFFF00,
        // opaque yellow.
        wifiNameText.setTextColor(-1);
        warningText.setTextColor(-256);

        if (rootView != null) {
            applyStepStyle(rootView);
            Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
            Drawable src_btn_cancel_layer = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background2);
            Drawable tintedBackground = DrawableTintUtil.wrap(src_btn_cancel_layer);
            ColorStateList csl = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor);
            // A null color list leaves the cancel background untinted.
            if (csl != null) {
                DrawableCompat.setTintList(tintedBackground, csl);
            }
            // The background and text color are applied only when the drawable resolved and the
            // cancel button exists.
            if (src_btn_cancel_layer != null && cancelButton != null) {
                cancelButton.setBackground(tintedBackground);
                cancelButton.setTextColor(ThemeColors.buttonTextColor);
            }
            if (tip2View != null) {
                if (AppConfig.highlightTipText) {
                    tip2View.setTextColor(ThemeColors.highlightColor);
                } else {
                    tip2View.setTextColor(ThemeColors.textColor);
                }
            }
            RaceLamp lamp = (RaceLamp) rootView.findViewById(R.id.tip4);
            if (lamp != null) {
                lamp.setColor(ThemeColors.buttonTextColor);
            }
            if (AppConfig.useHighlightTheme) {
                ((TextView) rootView.findViewById(R.id.tip2)).setTextColor(ThemeColors.highlightColor);
                ((RaceLamp) rootView.findViewById(R.id.tip4)).setColor(ThemeColors.highlightColor);
                TextView ll = new TextView(getActivity());
                ll.setText("3");
                ll.setGravity(Gravity.CENTER);
                ((Button) rootView.findViewById(R.id.cancel)).setTextColor(ThemeColors.highlightColor);
            }
        }
        bindStepButtons(rootView);
        return rootView;
    }

    /**
     * Saves the typed password under the current SSID, then runs linkRunnable on a new thread so
     * the linking work stays off the UI thread. It then locks the connect button and password
     * field while linking runs.
     */
    final void startLinking() {
        paused = false;
        final String password = passwordInput.getText().toString();
        if (connectedSsid != null) {
            passwordStore.savePassword(connectedSsid, password);
        }
        hideKeyboard();
        new Thread(linkRunnable).start();
        // Only an AnimationDrawable background is animated; setOneShot(false) makes it loop until
        // it is stopped.
        if (wifiIcon.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) wifiIcon.getBackground();
            ad.setOneShot(false);
            ad.start();
        }
        connectText.setText(WAApplication.instance.getString(R.string.deviceflow_passwordinput_004));
        connectText.setEnabled(false);
        connectText.setClickable(false);
        if (passwordInput.isFocusable())
            passwordInput.setFocusable(false);
    }

    /**
     * Synchronized and guarded by ipFound, so only the first linked event is acted on. UI work is
     * posted to mainHandler rather than done here.
     */
    @Override
    public final synchronized void update(Observable observable, final Object data) {
        // Payloads of any other type are ignored.
        if ((data instanceof org.teleal.cling.android.c)) {
            org.teleal.cling.android.c eo = (org.teleal.cling.android.c) data;
            int eventType = eo.a();

            if (eventType == EventType.ACTION_LINKED && !ipFound.get()) {
                final Map<String, String> map = eo.b();
                final String bigmo_uuid = map.get("UUID");
                Log.i("MUZO-UI", "bigmo_uuid: " + bigmo_uuid);

                final String ip = map.get("IP");
                // ipFound is set before the search stops and the runnables are posted, so any
                // later event skips this whole branch.
                ipFound.set(true);
                stopSearch();

                LinkedDeviceAction.instance.setDeviceIp(ip);

                UiLog.debug("收到设备IP，关闭  uitimer");

                if (uiTimer != null) {
                    uiTimer.cancel();
                    uiTimer = null;
                }


                // With the device-found page enabled, the progress timer stops and that page takes
                // over. Otherwise this fragment waits for the device itself through
                // DeviceIpRunnable.
                if (AppFlags.showDeviceFoundPage) {
                    if (progressTimer != null) progressTimer.cancel();
                    mainHandler.post(new DeviceFoundRunnable(this, ip, bigmo_uuid));
                } else {
                    DeviceIpRunnable deviceIpRunnable = new DeviceIpRunnable(this, ip, bigmo_uuid);
                    // step 3: start connection check
                    mainHandler.post(deviceIpRunnable);
                }
            }
        }
    }

    // Sends a UPnP search through the application's UPnP service, if it is bound.
    static void searchDevices() {
        AndroidUpnpService upnpService = WAApplication.instance.upnpService;
        if (upnpService != null) {
            upnpService.b().a(new org.teleal.cling.model.c.d.f());
        }
    }

    /** While linking, the searches look for every speaker, the new one included. */
    static void resetSearch() {
        WAApplication.instance.upnpManager.getSearcher().restoreDefaultSearch();
    }

    /** One scan tick: searches for the new speaker and gives up after the link timeout. */
    final void scanDevice() {
        searchDevices();
        checkLinkTimeout(this);
    }

    // Gives up and shows the retry step once linking has run longer than the maximum duration.
    static void checkLinkTimeout(EasyLinkConfigFragment fragment) {
        // The short timeout is measured from startTime, so startTime must be set when linking
        // begins; left at 0, every call would time out.
        if (System.currentTimeMillis() - fragment.startTime > TimeoutConfig.shortTimeoutMillis) {
            UiLog.debug("MAX_DURATION 超时 停止发  ssdp:easylink  ，恢复 ssdp:wiimudevice");
            WAApplication.instance.upnpManager.getSearcher().restoreDefaultSearch();
            fragment.stopSearch();
            // These checks cover the fragment being detached when the timeout fires; the
            // instanceof test guards the cast.
            if (fragment.getActivity() != null) {
                String msg = WAApplication.instance.getString(R.string.deviceaddflow_wpstips_003);
                WAApplication.instance.showToast(fragment.getActivity(), msg);
            }
            if (fragment.getActivity() != null) {
                fragment.hideKeyboard();
                if (fragment.getActivity() instanceof LinkDeviceAddActivity) {
                    ((LinkDeviceAddActivity) fragment.getActivity()).showStep(LinkStep.LINK_RETRY);
                }
            }
        }
    }

    /**
     * update cancels and clears this timer; stopSearch only cancels it.
     */
    Timer uiTimer = null;
    /**
     * Start of the current linking run in epoch milliseconds, compared against the short timeout.
     */
    long startTime = 0;

    /**
     * Detaches the observer and stops every sender and monitor of the linker but keeps the linker
     * instance, unlike finishLinking, which also clears it.
     */
    final void stopSearch() {
        org.teleal.cling.android.a_2.a().deleteObserver(this);
        if (uiTimer != null) {
            uiTimer.cancel();
        }
        if (smartLinker != null) {
            smartLinker.stop();
            smartLinker.stopWifiMonitor();
            smartLinker.stopEasyLink();
            smartLinker.stopSender();
        }
    }

    /**
     * One instance serves every startLinking call, and each call runs it on a new thread.
     */
    final Runnable linkRunnable = new SmartLinkStartTask(this);

    /**
     * Handles result messages: 0 applies the failure state and 1 the success state.
     */
    private Handler resultHandler = new LinkResultHandler(this);

    /**
     * Ends the attempt before returning to the WPS step, so the linker and searches do not keep
     * running behind it.
     */
    @Override
    public final void onPrevClicked() {
        super.onPrevClicked();
        finishLinking();
        LinkDeviceAddActivity activity = (LinkDeviceAddActivity) getActivity();
        activity.showStep(LinkStep.LINK_STEP_WPS);
    }

    @Override
    public final void onNextClicked() {
        super.onNextClicked();
    }

    /**
     * Sets finished before stopping anything, so pending timer ticks and posted runnables that
     * check it find the flow already over.
     */
    final void finishLinking() {
        org.teleal.cling.android.a_2.a().deleteObserver(this);
        finished = true;
        stopSearch();
        hideKeyboard();
        if (smartLinker != null) {
            smartLinker.stop();
            smartLinker = null;
        }
    }

    /**
     * Empty until DeviceIpRunnable stores the uuid with its "uuid:" prefix.
     */
    String deviceUuid = "";

    /**
     * Applies progress percentages passed in arg1; see ProgressUpdateHandler.
     */
    private Handler ipHandler = new ProgressUpdateHandler(this);

    /**
     * Requires an attached fragment, because it reads the input service from getActivity().
     */
    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs before onCreateView, so the password store is ready when the view fills in the saved
     * password. The filter matches only Wi-Fi state changes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        passwordStore = new WifiPasswordStore(getActivity());
    }

    /**
     * Releases what this fragment started: the observer, the progress and check timers and the
     * shared linker, then restores the default UPnP search.
     */
    @Override
    public final void onDestroy() {
        org.teleal.cling.android.a_2.a().deleteObserver(this);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
        }

        if (smartLinker != null) {
            smartLinker.stop();
            smartLinker = null;
        }
        super.onDestroy();
        WAApplication.instance.upnpManager.getSearcher().restoreDefaultSearch();
    }

    /**
     * Must stay paired with onResume, because unregisterReceiver throws for a receiver that is not
     * registered. It also stops the search and linker while the screen is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Activity parent = getActivity();

        parent.unregisterReceiver(this.wifiStateReceiver);
        paused = true;
        stopSearch();

        hideKeyboard();
    }

    /**
     * Re-subscribes the observer on each resume, because stopSearch removes it. Without a password
     * field, linking starts at once; otherwise it does not start here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.getActivity().registerReceiver(this.wifiStateReceiver, this.wifiIntentFilter);
        org.teleal.cling.android.a_2.a().addObserver(this);
        if (!AppFlags.showPasswordInput)
            startLinking();
    }


}
