/*
 * Drives the link step in which the phone scans for nearby speaker access points, lists them and
 * joins the one the user picks. Once location permission is granted, startWifiScan posts
 * WifiScanStarter, which starts a scan and registers ScanResultsReceiver; the receiver filters the
 * results into scanResults, fills the adapter and unregisters itself. A tap on a row goes through
 * DeviceSelectListener to connectToDevice, whose WifiSwitcher reports to WifiConnectCallback.
 * SelectDeviceHandler then works through messages 1 to 4, and WifiLinkWatchThread waits for the
 * speaker to appear. The helper classes read and write this fragment's package-private fields as
 * their shared state.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.utils.WifiSwitcher;
import com.galsaza.utils.WifiSwitcherListener;
import com.galsaza.view.dlg.ProgressDialog2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.calvato.WifiUtils;

import java.util.ArrayList;
import java.util.List;

import config.ThemeColors;

/**
 * 设备接入wifi是直连的fragment
 *
 */
public final class DirectSelectDeviceFragment extends EasyLinkBaseFragment {

  private View rootView = null;
  Resources resources;
  ProgressDialog2 progressDialog;

  String selectedSsid;
  WifiManager wifiManager;
  /**
   * Retry counter for SelectDeviceHandler message 1. It is reset to 1 on each selection, on each
   * give-up and by message 3.
   */
  int retryCount;
  /**
   * A SelectDeviceHandler created in the constructor, so helpers can post to it before the view
   * exists. It serves the looper of the thread that built the fragment.
   */
  Handler handler;

  /**
   * Networks shown in the list. ScanResultsReceiver replaces it after each scan, and
   * DeviceSelectListener reads it by row position.
   */
  List<ScanResult> scanResults;

  /**
   * Tracks whether scanReceiver is registered with the activity. Each register and unregister site
   * checks and flips it, so the receiver is never registered twice or unregistered while absent.
   */
  boolean receiverRegistered;
  BroadcastReceiver scanReceiver;

  TextView labelView;
  ListView deviceList;
  TextView cancelView;
  DeviceListAdapter adapter;
  WifiConfigManager wifiConnectHelper;
  WifiPermissionHelper permissionHelper;
  /**
   * WifiConnectCallback sets this when the switch fails and clears it when it succeeds. onResume
   * uses it to retry the device check when the user comes back from Wi-Fi settings.
   */
  boolean linkSpeakerFailed;
  /**
   * Matches only SCAN_RESULTS_AVAILABLE_ACTION and is used by WifiScanStarter to register
   * scanReceiver.
   */
  IntentFilter scanFilter;

  /**
   * The handler and receiver are made here, not in onCreateView, so each exists once per fragment
   * even if the view is rebuilt.
   */
  public DirectSelectDeviceFragment() {
    this.rootView = null;
    this.resources = WAApplication.instance.getResources();
    this.progressDialog = null;
    this.wifiManager = null;
    this.receiverRegistered = false;
    this.retryCount = 1;
    this.scanResults = new ArrayList<>();
    this.handler = new SelectDeviceHandler(this);
    this.scanReceiver = new ScanResultsReceiver(this);
    this.selectedSsid = "";
    this.linkSpeakerFailed = false;
  }

  @Override
  public final View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated root is kept and reused if onCreateView runs again for the same fragment.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.frag_direct_select_device, null);
    }

    this.labelView = this.rootView.findViewById(R.id.tv_label1);
    this.deviceList = this.rootView.findViewById(R.id.vlist);
    this.cancelView = this.rootView.findViewById(R.id.tv_cancel);
    TextUtils2.setText(this.cancelView, this.resources.getString(R.string.global_cancel_setup));

    this.deviceList.addHeaderView(new ViewStub(this.getActivity()));
    this.deviceList.addFooterView(new ViewStub(this.getActivity()));
    this.adapter = new DeviceListAdapter(this.getActivity());
    this.deviceList.setAdapter(this.adapter);

    // The label reads zero devices until ScanResultsReceiver reports a count.
    this.showDeviceCount(0);
    {
      TextView textView;
      String title = this.resources.getString(R.string.Select_your_device).toUpperCase();
      if ((textView = this.rootView.findViewById(R.id.vtxt_title)) != null)
        textView.setText(title);
    }
    {
      View view;
      if ((view = this.rootView.findViewById(R.id.veasy_link_next)) != null)
        view.setVisibility(View.VISIBLE);
    }
    {
      Drawable drawable = this.resources.getDrawable(R.drawable.setup_002_default);
      Drawable drawable2 = this.resources.getDrawable(R.drawable.setup_002_highlighted);
      // Combines the default and highlighted arrow images into one state drawable. setBounds is
      // needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with
      // the bounds already set.
      drawable = DrawableTintUtil.createEnabledStateDrawable(drawable, drawable2);
      View buttonView = this.rootView;
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      Button button;
      if ((button = buttonView.findViewById(R.id.veasy_link_next)) != null)
        button.setCompoundDrawables(null, null, drawable, null);
    }
    {
      View view;
      if ((view = this.rootView.findViewById(R.id.veasy_link_prev)) != null)
        view.setVisibility(View.VISIBLE);
    }
    {
      this.rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
      int c = ThemeColors.titleTextColor;
      TextView textView2;
      if ((textView2 = this.rootView.findViewById(R.id.vtxt_title)) != null)
        textView2.setTextColor(c);
    }

    this.bindStepButtons(this.rootView);

    (this.progressDialog = new ProgressDialog2(this.getActivity()))
            .setMessage(this.resources.getString(R.string.Checking_WiFi_status), ThemeColors.textColor);

    this.permissionHelper = new WifiPermissionHelper(this.getActivity());
    this.wifiConnectHelper = new WifiConfigManager(WAApplication.instance);
    this.scanFilter = new IntentFilter();
    this.scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    // From Android 6.0, scan results need a runtime location permission, so the first scan waits
    // for it. Only the coarse permission is checked, but both are requested with request code 2,
    // which onRequestPermissionsResult matches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int locationState = ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
      if (locationState != PackageManager.PERMISSION_GRANTED)
        ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
      else this.startWifiScan();
    } else this.startWifiScan();

    this.cancelView.setOnClickListener(new CancelClickListener(this));
    this.adapter.setCallback(new DeviceSelectListener(this));

    this.labelView.setTextColor(ThemeColors.textColor);
    this.cancelView.setTextColor(ThemeColors.highlightColor);

    ColorDrawable drawable = new ColorDrawable(ThemeColors.bottomBarColor);
    View view;
    if ((view = this.rootView.findViewById(R.id.easy_link_step_btm)) != null)
      view.setBackgroundDrawable(drawable);

    return this.rootView;
  }

  @Override
  public final void onPrevClicked() {
    super.onPrevClicked();
    // Unregistering before leaving keeps a late scan broadcast from reaching a fragment that is no
    // longer shown.
    if (this.receiverRegistered) {
      Log.i("DIRECT_LINK", "FragDirectSelectDevice unRegisterReciver");
      this.receiverRegistered = false;
      this.getActivity().unregisterReceiver(this.scanReceiver);
    }
    this.returnToSearchOrFinish();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Log.i("DIRECT_LINK", "FragDirectSelectDevice onResume bLinkSpeakerFailed : " + this.linkSpeakerFailed);
    // This runs only after a failed switch, since the user may have joined the speaker's network
    // in system settings; it repeats SelectDeviceHandler message 2. If the phone is on the
    // speaker's Wi-Fi, it records the device and starts WifiLinkWatchThread; otherwise message 4
    // rescans after 3 s.
    if (this.linkSpeakerFailed) {
      if (this.progressDialog == null)
        this.progressDialog = new ProgressDialog2(this.getActivity());
      if (!this.progressDialog.isShowing())
        this.progressDialog.show();
      if (NetUtils.isDeviceWifi()) {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice checkWifiStatus: isZentroWifi");
        WAApplication.instance.defaultDevice = new DeviceInfo();
        String deviceId = DeviceIdUtils.getDeviceId(this.getActivity());
        WAApplication.instance.defaultDevice.uuid = deviceId;
        WifiManager wm = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        String deviceName = wifiInfo.getSSID();
        // getSSID returns a UTF-8 SSID wrapped in double quotes, so the quotes are stripped before
        // the SSID names the device.
        deviceName = WAApplication.stripQuotes(deviceName);
        WAApplication.instance.defaultDevice.ssid = deviceName;
        WAApplication.instance.defaultDevice.name = deviceName;
        LinkDeviceAddActivity.linkDeviceName = deviceName;
        // The link name and the link id are both the SSID, and WifiLinkWatchThread matches
        // discovered devices by linkDeviceName.
        LinkDeviceAddActivity.linkDeviceId = deviceName;
        new WifiLinkWatchThread(this).start();
      } else {
        Log.i("DIRECT_LINK", "FragDirectSelectDevice checkWifiStatus: is Not ZentroWifi");
        this.handler.sendEmptyMessageDelayed(4, 3000L);
      }
    }
  }

  // Keeps only networks without PSK whose saved configuration is absent or accepted by the helper.
  void filterOpenNetworks() {
    // A null or empty list is left as it is.
    if (this.scanResults != null && this.scanResults.size() > 0) {
      List<ScanResult> list = new ArrayList<>();
      int size = this.scanResults.size();
      for (int index = 0; index < size; index++) {
        ScanResult result = this.scanResults.get(index);
        String ssid = DeviceNameUtils.formatSsid(result.SSID);
        WifiConfiguration configuration = WifiUtils.findConfiguredNetwork(WAApplication.instance, ssid);
        // Because of the order of this test, enableNetwork runs on every saved configuration,
        // including networks later dropped for PSK. A false return drops the network.
        if ((configuration == null || this.wifiConnectHelper.enableNetwork(configuration))
                && !result.capabilities.contains("PSK")) {
          list.add(result);
        }
      }
      this.scanResults = list;
    }
  }

  /**
   * Fills the found-devices string resource with count. It does nothing until onCreateView binds
   * labelView.
   */
  void showDeviceCount(int count) {
    if (this.labelView != null) {
      String strFirmName = this.resources.getString(R.string.We_have_the_found_following);
      strFirmName = String.format(strFirmName, count);
      String str0 = this.resources.getString(R.string.We_have_the_found_following);
      String str1 = String.format(str0, count);
      TextUtils2.setText(this.labelView, str1);
    }
  }

  /**
   * Joins selectedSsid with password s1, which is empty for open networks, by running a
   * WifiSwitcher that reports to WifiConnectCallback. The helper and the dialog are created if
   * missing, so this does not depend on onCreateView having run. The dialog stays up until message
   * 3 dismisses it.
   */
  void connectToDevice(String s1) {
    if (this.wifiConnectHelper == null)
      this.wifiConnectHelper = new WifiConfigManager(WAApplication.instance);
    if (this.progressDialog == null)
      this.progressDialog = new ProgressDialog2(this.getActivity());
    if (!this.progressDialog.isShowing())
      this.progressDialog.show();
    // The security type is only logged; WifiSwitcher is not given it.
    int security = WifiUtils.getSecurityType(LinkDeviceAddActivity.scanResult);
    Log.i("DIRECT_LINK", "FragDirectSelectDevice connectingDev--- " + this.selectedSsid + " security = " + security);

    WifiSwitcherListener callback = new WifiConnectCallback(this);
    new WifiSwitcher(WAApplication.instance, this.selectedSsid, s1, callback).start();
  }

  /**
   * Shows the global wait dialog, then after 3 s WifiScanStarter checks Wi-Fi and starts the scan.
   * ScanResultsReceiver hides the dialog, or WifiScanStarter does if Wi-Fi is off.
   */
  final void startWifiScan() {
    WAApplication.instance.showProgressDialog(this.getActivity(), true, this.resources.getString(R.string.pleasewait));
    this.handler.postDelayed(new WifiScanStarter(this), 3 * 1000);
  }

  @Override
  public final void onNextClicked() {
    // Next runs the scan again instead of moving forward.
    super.onNextClicked();
    this.startWifiScan();
  }

  @Override
  public final void onRequestPermissionsResult(int i0, String[] strings, int[] ints) {
    super.onRequestPermissionsResult(i0, strings, ints);
    switch (i0) {
      case 2:
        // ints[0] is the result for ACCESS_FINE_LOCATION, the first permission requested. If it is
        // denied, or the array is empty because the request was cancelled, no scan starts.
        if (ints.length <= 0 || ints[0] != PackageManager.PERMISSION_GRANTED) return;
        this.startWifiScan();
    }
  }

}
