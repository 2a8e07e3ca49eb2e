/*
 * Hosts the speaker-setup flow as one activity that swaps step fragments into a single frame.
 * onCreate picks the first LinkStep from the launching intent's extras or, when none match, from a
 * fixed order of build flags. Later steps are shown through showStep, showStepWithAnimation or
 * showFragment, which post a ShowFragmentTask to the UI thread. The first two also set
 * isDeviceSettingFlow and build the fragment in createFragment. Public static fields carry link
 * progress between step fragments and outlive any single activity instance. The back key goes
 * either to the current fragment's onPrevClicked or to a press-twice-to-exit check.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import config.AppConfig;
import config.AppFlags;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.galsaza.KaYo.R;
import com.galsaza.action.log.catlog.LogCatService;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.i.PlayState;
import com.galsaza.view.pagesmsccontent.easylink.alexa.AlexaLinkSuccessFragment;
import com.galsaza.view.pagesmsccontent.easylink.alexa.DirectConnectFailedFragment;
import com.galsaza.view.pagesmsccontent.easylink.alexa.DirectSelectDeviceFragment;
import com.galsaza.view.pagesmsccontent.easylink.alexa.EasyLinkFragment;
import com.galsaza.view.pagesmsccontent.easylink.alexa.NoDeviceFragment;
import com.galsaza.view.pagesmsccontent.easylink.direct.DirectAlmostDoneFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.LinkPoweredSpeakerFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.LinkWpsGifFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.SelectSpeakerFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list.BleDeviceListFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list.WpsGuideFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.CancelFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.EasyLinkConfigFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.DeviceSelectFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.HelpFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkConnectNetworkFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.Hint24GFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.NetworkConfigFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSettingFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.FailedConnectFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkFailedFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSearchFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkSuccessFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkWpsFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.NoWifiFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.SpeakerCategoryFragment;

import java.lang.ref.WeakReference;

/**
 * link device add 界面，共通入口
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class LinkDeviceAddActivity extends FragmentActivity {

    /**
     * These are static, so they are shared by every instance and stay set after the activity
     * finishes until code assigns them again. onCreate itself resets stepIndex, sets
     * fromLinkLoader by the intent, and sets isDeviceSettingFlow through the first step it
     * chooses.
     */
    public static String linkDeviceName = "";
    public static String linkDeviceId = "";
    /**
     * Per-instance network name and password for the link. setDeviceName writes its argument into
     * linkSsid.
     */
    public String linkSsid = "";
    public String linkPassword = "";
    /**
     * While true, a LinkLoader launch in onCreate posts no first step at all.
     */
    public static boolean linkInProgress = false;
    public static boolean fromLinkLoader = false;
    public static boolean isDeviceSettingFlow = false;
    /**
     * Set back to 0 on every onCreate.
     */
    public static int stepIndex = 0;
    public static String linkStatusText = "";
    public static boolean isSpeakerMode = false;
    public static PlayState linkDeviceInfo = null;
    public static ApInfo linkDevice = null;
    public static ScanResult scanResult = null;
    public static WifiInfo wifiInfo = null;
    public static boolean isLinkConnected = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. 0 means no pending
     * press, so the next press always differs from it by far more than 2000 ms.
     */
    long lastBackPressTime = 0;

    /**
     * Clears the shared in-progress mark; every step does it when it binds its buttons, so a new
     * LinkLoader start shows its first step again.
     */
    public static void resetLinkState() {
        linkInProgress = false;
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean isLinkEnabled() {

        return false;
    }

    /**
     * Set only when onCreate takes the ConnectNetwork path and null otherwise.
     */
    private Intent connectNetworkIntent;

    /**
     * Keeps wifiReceiver from being registered twice and tells onDestroy whether there is a
     * registration to undo.
     */
    private boolean receiverRegistered = false;

    /**
     * Built with the activity object, holding a reference back to this activity, and registered in
     * onCreate for the two action strings there.
     */
    BroadcastReceiver wifiReceiver = new WifiBroadcastReceiver(LinkDeviceAddActivity.this);

    private DeviceInfo device;
    public String deviceName = "";
    private boolean canProceed = false;

    public final DeviceInfo getDevice() {
        return device;
    }

    /**
     * Also publishes the device as the application's defaultDevice, which ZipCodeFragment reads in
     * onCreateView, so this must run before that step is shown.
     */
    public final void setDevice(DeviceInfo device) {
        this.device = device;
        WAApplication.instance.defaultDevice = device;
    }

    /**
     * Stores the argument in linkSsid and leaves the deviceName field unchanged.
     */
    public final void setDeviceName(String deviceName) {
        this.linkSsid = deviceName;
    }

    /**
     * Sets the canProceed flag that isReady returns; the activity itself never reads it.
     */
    public final void setReady(boolean ready) {
        this.canProceed = ready;
    }

    public final boolean isReady() {
        return canProceed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_link_add);

        // The counter is static and would otherwise keep the value from an earlier activity
        // instance.
        stepIndex = 0;

        // Keeps the window from resizing or panning when the soft keyboard opens over a step's
        // text field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            // Custom broadcast actions; a sender must use exactly these strings for wifiReceiver
            // to be called.
            filter.addAction("wifi  connected");
            filter.addAction("wifi disconnected");
            registerReceiver(wifiReceiver, filter);
            receiverRegistered = true;
        }

        // The entry is chosen by the first matching extra, checked in the order LinkLoader,
        // ConnectNetwork, zipcode, isAlexaLanguage. A null intent shows no step.
        Intent intent = getIntent();
        if (intent != null) {
            // fromLinkLoader is set before the in-progress check, so it is true for every
            // LinkLoader launch, even one that shows no step.
            if (intent.hasExtra("LinkLoader")) {
                fromLinkLoader = true;
                // While a link is in progress no fragment is posted here; otherwise the LinkLoader
                // extra's value picks the step.
                if (!linkInProgress) {
                    String mode = intent.getStringExtra("LinkLoader");
                    // The value "no wifi" leads to LINK_NOWIFI, and any other value leads to the
                    // device search step.
                    if (mode.equals("no wifi")) {
                        LinkStep currentStep = LinkStep.LINK_NOWIFI;
                        setDeviceSettingFlag(currentStep);
                        Fragment frag = createFragment(currentStep);
                        runOnUiThread(new ShowFragmentTask(this, frag, false));
                    } else {
                        LinkStep currentStep = LinkStep.LINK_DEVICES_SEARCH;
                        setDeviceSettingFlag(currentStep);
                        Fragment frag = createFragment(currentStep);
                        runOnUiThread(new ShowFragmentTask(this, frag, false));
                    }
                }
            } else if (intent.hasExtra("ConnectNetwork")) {
                // This entry also sets isDeviceSettingFlow true through setDeviceSettingFlag,
                // because LINK_NEW_SET_CONNECT_NETWORK is one of its four setting steps.
                LinkStep currentStep = LinkStep.LINK_NEW_SET_CONNECT_NETWORK;
                setDeviceSettingFlag(currentStep);
                Fragment frag = createFragment(currentStep);
                runOnUiThread(new ShowFragmentTask(this, frag, false));
                // Kept after the step is posted; the ConnectNetwork extra's value is not read
                // here.
                connectNetworkIntent = intent;
            } else if (intent.hasExtra("zipcode")) {
                LinkStep currentStep = LinkStep.LINK_ZIP_CODE;
                setDeviceSettingFlag(currentStep);
                Fragment frag = createFragment(currentStep);
                runOnUiThread(new ShowFragmentTask(this, frag, false));
            } else if (intent.hasExtra("isAlexaLanguage")) {
                // createFragment returns null for LINK_ALEXA_LANGUAGE, so this path posts a
                // ShowFragmentTask holding null.
                LinkStep currentStep = LinkStep.LINK_ALEXA_LANGUAGE;
                setDeviceSettingFlag(currentStep);
                Fragment frag = createFragment(currentStep);
                runOnUiThread(new ShowFragmentTask(this, frag, false));
            } else {
                // With no known extra, the first true flag in the chain below picks the step, and
                // later flags matter only when all earlier ones are false. For example, with
                // directMode false and wpsMode true, LINK_STEP_WPS is shown even if SHOW_2P4G_STEP
                // is also true.
                fromLinkLoader = false;
                if (AppFlags.directMode) {
                    LinkStep currentStep = LinkStep.LINK_DIRECT_SELECT_DEVICE;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, false));
                } else if (AppConfig.wpsGuideEnabled) {
                    LinkStep currentStep = LinkStep.LINK_STEP_WPS;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, false));
                } else if (AppConfig.wpsMode) {
                    LinkStep currentStep = LinkStep.LINK_STEP_WPS;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, false));
                } else if (AppFlags.SHOW_SPEAKER_COMPATIBLE) {
                    LinkStep currentStep = LinkStep.LINK_SPEAKER_COMPATIBLE;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, true));
                } else if (AppFlags.SHOW_2P4G_STEP) {
                    LinkStep currentStep = LinkStep.LINK_2P4G;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, false));
                } else if (AppConfig.SHOW_NO_TITLE) {
                    LinkStep currentStep = LinkStep.LINK_DEVICE_MODE;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, true));
                } else {
                    // When no flag is set, the flow starts straight at the password entry step.
                    LinkStep currentStep = LinkStep.LINK_INPUT_PWD;
                    setDeviceSettingFlag(currentStep);
                    Fragment frag = createFragment(currentStep);
                    runOnUiThread(new ShowFragmentTask(this, frag, false));
                }
            }
        }
    }

    /**
     * Shows the fragment for the given step with animation.
     */
    public final void showStep(LinkStep currentStep) {
        // The flag is set before the fragment is created, so it already matches this step when the
        // fragment is built and shown.
        setDeviceSettingFlag(currentStep);
        Fragment frag = createFragment(currentStep);
        runOnUiThread(new ShowFragmentTask(this, frag, true));
    }

    /**
     * Works like showStep, but the caller chooses whether the transition is animated.
     */
    public final void showStepWithAnimation(LinkStep currentStep, boolean animated) {
        setDeviceSettingFlag(currentStep);
        Fragment frag = createFragment(currentStep);
        runOnUiThread(new ShowFragmentTask(this, frag, animated));
    }

    /**
     * Maps a step to a new fragment instance. It returns null for LINK_ALEXA_LANGUAGE and for any
     * step without a case, and throws IllegalArgumentException for LINK_STEP_NULL. For several
     * steps it builds the same class whether newFlow is set or not. Some choices depend on
     * AppFlags, AppConfig or the running SDK level.
     */
    private static Fragment createFragment(LinkStep step) {
        Fragment frag = null;

        switch (step) {
            // All eleven steps in this group show WifiSettingFragment. LINK_DEVICES_SETTING is
            // also one of the steps that set isDeviceSettingFlow true.
            case LINK_ALEXA_1: // fallthrough
            case LINK_ALEXA_2:
            case LINK_ALEXA_3:
            case LINK_ALEXA_4:
            case LINK_DEVICES_ADD_STEP1:
            case LINK_DEVICES_ADD_STEP2:
            case LINK_DEVICES_ADD_STEP3:
            case LINK_DEVICES_ADDED:
            case LINK_DEVICES_HELP:
            case LINK_DEVICES_SELECT_MODE:
            case LINK_DEVICES_SETTING:
                if (AppFlags.newFlow) {
                    frag = new WifiSettingFragment();
                } else {
                    frag = new WifiSettingFragment();
                }

                break;

            case LINK_NEW_SET_CONNECT_NETWORK:
            case LINK_SET_CONNECT_NETWORK:
                if (AppFlags.newFlow) {
                    frag = new LinkConnectNetworkFragment();
                } else {
                    frag = new LinkConnectNetworkFragment();
                }

                break;

            // newFlow with wpsGuideEnabled gives WpsGuideFragment, and newFlow alone gives
            // LinkWpsFragment. Without newFlow it gives LinkWpsGifFragment, which onKeyDown
            // handles in its own branch.
            case LINK_STEP_WPS:
                if (AppFlags.newFlow) {
                    if (AppConfig.wpsGuideEnabled) {
                        frag = new WpsGuideFragment();
                    } else {
                        frag = new LinkWpsFragment();
                    }
                } else {
                    frag = new LinkWpsGifFragment();
                }

                break;

            case LINK_DEVICE_MODE:
                if (AppConfig.SHOW_NO_TITLE) {
                    frag = new DeviceSelectFragment();
                } else {
                    frag = new DeviceSelectFragment();
                }

                break;

            case LINK_INPUT_PWD:
                if (AppFlags.newFlow) {
                    frag = new LinkInputPwdFragment();
                } else {
                    frag = new LinkInputPwdFragment();
                }

                break;

            case LINK_POWER_NOTICE:
                frag = new LinkPoweredSpeakerFragment();
                break;

            case LINK_STEP_DEVICE_CONFIG:
                if (AppFlags.newFlow) {
                    frag = new EasyLinkConfigFragment();
                } else {
                    WeakReference<EasyLinkConfigFragment> ref = new WeakReference<>(new EasyLinkConfigFragment());
                    frag = ref.get();
                }

                break;

            // LINK_STEP_NULL is rejected with an exception, unlike unhandled steps, which yield
            // null.
            case LINK_STEP_NULL:
                throw new IllegalArgumentException("not implements null");
            case LINK_SUCCESS:
                if (AppFlags.newFlow) {
                    frag = new LinkSuccessFragment();
                } else {
                    frag = new LinkSuccessFragment();
                }

                break;

            case LINK_FAILED:
                if (AppFlags.newFlow) {
                    frag = new LinkFailedFragment();
                } else {
                    frag = new LinkFailedFragment();
                }
                break;

            case LINK_DIRECT_FAILED:
                frag = new FailedConnectFragment();
                break;

            case LINK_RETRY:
                if (AppFlags.newFlow) {
                    frag = new LinkFailedFragment();
                } else {
                    frag = new LinkFailedFragment();
                }
                break;

            case LINK_DEVICES_SEARCH:
                if (AppFlags.newFlow) {
                    frag = new WifiSearchFragment();
                } else {
                    frag = new WifiSearchFragment();
                }
                break;

            case LINK_USER_CANCEL:
                frag = new CancelFragment();
                break;

            case LINK_DEVICE_DROP_MODE:
                frag = new SelectSpeakerFragment();
                break;
            case LINK_ALEXA_LANGUAGE:
                break;
            case LINK_ZIP_CODE:
                frag = new ZipCodeFragment();
                break;
            case LINK_SPEAKER_COMPATIBLE:
                frag = new SpeakerCategoryFragment();
                break;
            // In direct mode this step shows a device picker instead of Hint24GFragment. At API
            // level 26 and above it uses the direct package's picker; below that it uses the alexa
            // package's picker.
            case LINK_2P4G:
                if (AppFlags.directMode) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        frag = new com.galsaza.view.pagesmsccontent.easylink.direct.DirectSelectDeviceFragment();
                    } else {
                        frag = new DirectSelectDeviceFragment();
                    }
                } else {
                    frag = new Hint24GFragment();
                }
                break;
            case LINK_NOWIFI:
                frag = new NoWifiFragment();
                break;
            // The pending-connect mark is set on the new instance before anything shows it.
            case LINK_NETWORK_CONFIG:
                NetworkConfigFragment networkConfigFragment = new NetworkConfigFragment();
                frag = networkConfigFragment;
                networkConfigFragment.markPendingConnect();
                break;
            case LINK_HELP:
                frag = new HelpFragment();
                break;
            // Same API level 26 split between the direct and alexa packages as in LINK_2P4G.
            case LINK_DIRECT_SELECT_DEVICE:
                if (Build.VERSION.SDK_INT >= 26) {
                    frag = new com.galsaza.view.pagesmsccontent.easylink.direct.DirectSelectDeviceFragment();
                } else {
                    frag = new DirectSelectDeviceFragment();
                }
                break;
            case LINK_DIRECT_CHOOSE_NETWORK:
                frag = new EasyLinkFragment();
                break;
            // At API level 26 and above it uses the direct package's DirectAlmostDoneFragment;
            // below that it uses the alexa package's FragDirectAlmostDone.
            case LINK_DIRECT_ALMOST_DONE:
                if (Build.VERSION.SDK_INT >= 26) {
                    frag = new DirectAlmostDoneFragment();
                } else {
                    frag = new com.galsaza.view.pagesmsccontent.easylink.alexa.FragDirectAlmostDone();
                }
                break;
            case LINK_DIRECT_CONNECT_FAILED:
                frag = new DirectConnectFailedFragment();
                break;
            case LINK_DIRECT_CONNECT_SUCCESS:
                frag = new AlexaLinkSuccessFragment();
                break;
            case LINK_DIRECT_NO_DEVICE:
                frag = new NoDeviceFragment();
                break;
            default:
                break;
        }
        // Both branches return frag, so a null from the switch reaches the caller unchanged.
        if (frag == null) {
            return null;
        } else {
            return frag;
        }
    }

    /**
     * Sets the static isDeviceSettingFlow from the step alone. The two device-setting steps and
     * the two connect-network steps set it true, and any other step resets it to false. It
     * therefore describes the latest step passed through onCreate, showStep or
     * showStepWithAnimation, while showFragment leaves it unchanged.
     */
    private static void setDeviceSettingFlag(LinkStep currentStep) {
        switch (currentStep) {
            case LINK_DEVICES_SETTING:
                isDeviceSettingFlow = true;
                break;
            case LINK_NEW_DEVICES_SETTING:
                isDeviceSettingFlow = true;
                break;
            case LINK_SET_CONNECT_NETWORK:
                isDeviceSettingFlow = true;
                break;
            case LINK_NEW_SET_CONNECT_NETWORK:
                isDeviceSettingFlow = true;
                break;
            default:
                isDeviceSettingFlow = false;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When write access to storage is missing, asks for both storage permissions with request
        // code 1; otherwise starts LogCatService at once. The application's multicast lock is then
        // acquired on every resume, whatever the permission state.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            startService(new Intent(this, LogCatService.class));
        }

        ((WAApplication)getApplication()).acquireMulticastLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate registered, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked. An empty result
                // array, as when the request is interrupted, starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, LogCatService.class));
                }
                break;
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows an already built fragment without createFragment or setDeviceSettingFlag, so
     * isDeviceSettingFlow keeps its previous value.
     */
    public final void showFragment(Fragment frag, boolean hasAnim) {
        runOnUiThread(new ShowFragmentTask(this, frag, hasAnim));
    }

    /** Retry of the BLE setup: back to the list of BLE speakers, which scans again. */
    public final void reConnectDeviceBle() {
        showFragment(new BleDeviceListFragment(), true);
    }

    /** Leaves the add-speaker screen. */
    public final void cancelAll() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in two passes. The first runs only when the back stack has entries and
        // the frame holds an EasyLinkBaseFragment. The second runs on whatever fragment the frame
        // holds whenever the first pass did not return.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    Fragment curFrag = getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
                    if (curFrag instanceof EasyLinkBaseFragment) {
                        // WifiSearchFragment and NetworkConfigFragment are left to the second
                        // pass, and FailedConnectFragment gets the press-twice exit. Any other
                        // EasyLinkBaseFragment gets onPrevClicked, and the key is consumed.
                        if (curFrag instanceof WifiSearchFragment || curFrag
                                instanceof NetworkConfigFragment) {
                            // fall through
                        } else if (curFrag instanceof FailedConnectFragment || curFrag
                                instanceof WifiSearchFragment) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                long cur = System.currentTimeMillis();
                                // Press-twice exit: a second press within 2000 ms marks the
                                // application ready and finishes the activity. Example: presses at
                                // 10,000 and 11,500 ms differ by 1,500, so the activity finishes.
                                // A press at 13,000 after one at 10,000 differs by 3,000, so it
                                // only stores 13,000 and shows the toast again.
                                if ((cur - lastBackPressTime) <= 2000L) {
                                    WAApplication.instance.ready = true;
                                    lastBackPressTime = 0;
                                    this.finish();
                                    return true;
                                } else {
                                    lastBackPressTime = cur;
                                    WAApplication.instance.showToast(this, getString(R.string.app_exit_twice_clicked));
                                    return true;
                                }
                            }
                        } else {
                            // Interrupt the back key event handled here
                            ((EasyLinkBaseFragment) curFrag).onPrevClicked();
                            return true;
                        }
                    }
                }

                // Looked up again because the first pass's variable is out of scope here. This
                // pass also runs when the back stack is empty.
                Fragment curFrag = getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
                if (curFrag instanceof LinkWpsGifFragment) {
                    ((LinkWpsGifFragment) curFrag).onPrevClicked();
                } else if (curFrag instanceof WifiSearchFragment || curFrag
                        instanceof WifiSearchFragment ||
                        curFrag instanceof NoWifiFragment) {
                    // WifiSearchFragment and NoWifiFragment use the same 2000 ms press-twice exit
                    // as the first pass.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        long cur = System.currentTimeMillis();
                        if ((cur - lastBackPressTime) <= 2000L) {
                            WAApplication.instance.ready = true;
                            lastBackPressTime = 0;
                            this.finish();
                            return true;
                        } else {
                            lastBackPressTime = cur;
                            WAApplication.instance.showToast(this, getString(R.string.app_exit_twice_clicked));
                            return true;
                        }
                    }

                } else if (curFrag instanceof LinkInputPwdFragment) {
                    ((LinkInputPwdFragment) curFrag).onPrevClicked();
                } else if (curFrag instanceof LinkInputPwdFragment) {
                    ((LinkInputPwdFragment) curFrag).onPrevClicked();
                } else if (curFrag instanceof LinkPoweredSpeakerFragment) {
                    ((LinkPoweredSpeakerFragment) curFrag).onPrevClicked();
                } else if (curFrag instanceof WpsGuideFragment) {
                    ((WpsGuideFragment) curFrag).onPrevClicked();
                }
                // Fragments given onPrevClicked in this pass, and any fragment not matched, end at
                // return false. super.onKeyDown is never called for the back key.
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
