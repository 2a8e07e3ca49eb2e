/*
 * Shows the success screen of the BLE device-add flow. It fills in the joined Wi-Fi SSID and asks
 * the device for its status, so SignalStrengthListener can show signal strength. Next sends an
 * unnamed device (empty name, or name equal to its SSID) to AliasSettingActivity; otherwise it
 * queries AlexaActions for the default device. onActivityResult continues after alias setting
 * through DuerosActions or AlexaActions. The callback classes post their results to the shared
 * handler, ending in showAlexaReadyInfo or a ReadyInfoFragment.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import config.ThemeColors;
import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceAlias;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class ConnectSuccessFragment extends EasyLinkBaseFragment
{
  private final String logTag = "MUZO-UI";
  /**
   * Created with the fragment and bound to the constructing thread's Looper. DeviceInfoCallback
   * and AlexaAuthCallback.onSuccess check it for null before posting their follow-up Runnables.
   */
  Handler handler = new Handler();
  private View rootView;
  private FrameLayout successBox;
  /**
   * Package-visible so SignalStrengthListener can update these views when the status reply
   * arrives.
   */
  TextView strengthText;
  ImageView strengthIcon;
  TextView weakText;
  private Button nextButton;
  private TextView hintText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.frag_ble_conn_success, null);
    if (AppConfig.SHOW_NO_TITLE) {
      this.rootView = inflater.inflate(R.layout.frag_ble_conn_success_zolo, null);
    }
    this.successBox = ((FrameLayout)this.rootView.findViewById(R.id.vezlink_success_box));
    this.strengthText = ((TextView)this.rootView.findViewById(R.id.wifi_strength_tip));
    this.weakText = ((TextView)this.rootView.findViewById(R.id.wifi_strength_tip_wifiweak));
    // The weak-signal warning starts INVISIBLE (4) and is made visible only for a reported
    // strength of 50% or less.
    this.weakText.setVisibility(4);
    this.strengthIcon = ((ImageView)this.rootView.findViewById(R.id.wifi_strength));
    this.nextButton = ((Button)this.rootView.findViewById(R.id.btn_connect_success_next));
    this.hintText = ((TextView)this.rootView.findViewById(R.id.vezlink_success_hinta));
    // Declared as Object because the same local is reused for the DeviceInfo below, hence the
    // casts.
    Object wifiManager = (WifiManager)WAApplication.instance.getSystemService("wifi");
    String wifiSSID = "";
    WifiInfo wifiInfo = ((WifiManager)wifiManager).getConnectionInfo();
    // With no connection info the SSID stays empty, so the hint shows an empty name; a null SSID
    // skips the hint text entirely.
    if (wifiInfo != null) {
      wifiSSID = wifiInfo.getSSID();
    }
    if (wifiSSID != null)
    {
      wifiSSID = WAApplication.stripQuotes(wifiSSID);
      if (this.hintText != null) {
        this.hintText.setText(String.format(WAApplication.instance.getString(R.string.deviceaddflow_addsucess_002), new Object[] { wifiSSID }));
      }
    }
    // getDevice() must be non-null here. An empty or whitespace name, or a name equal to the SSID,
    // gets continue, otherwise finish; for example, name "  " trims to length 0. The label is
    // cleared and the button hidden a few lines later.
    wifiManager = ((LinkDeviceAddActivity)getActivity()).getDevice();
    if ((((DeviceInfo)wifiManager).name.trim().length() == 0) || (((DeviceInfo)wifiManager).name.equals(((DeviceInfo)wifiManager).ssid))) {
      ((Button)this.rootView.findViewById(R.id.veasy_link_next)).setText(getString(R.string.global_continue));
    }
    else {
      ((Button)this.rootView.findViewById(R.id.veasy_link_next)).setText(getString(R.string.global_finish));
    }
    // The wifiSSID local is reused for the title string.
    wifiSSID = getString(R.string.deviceaddflow_addsucess_001);
    TextView textView = (TextView)this.rootView.findViewById(R.id.vtxt_title);
    if (textView != null) {
      textView.setText(wifiSSID);
    }
    // Both step buttons are hidden (4 is INVISIBLE), and nextButton with NextClickListener drives
    // the flow instead.
    View prevView = this.rootView.findViewById(R.id.veasy_link_prev);
    if (prevView != null) {
      prevView.setVisibility(4);
    }
    this.rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
    View nextView = this.rootView.findViewById(R.id.veasy_link_next);
    if (nextView != null) {
      nextView.setVisibility(4);
    }
    ((Button)this.rootView.findViewById(R.id.veasy_link_next)).setText("");
    // Asynchronous status request. SignalStrengthListener later rewrites strengthText, the icon
    // and the warning, and does nothing on error.
    DeviceCommands.getStatus((DeviceInfo)wifiManager,new SignalStrengthListener(this));
    this.nextButton.setOnClickListener(new NextClickListener(this));
    if (AppConfig.SHOW_NO_TITLE)
    {
      ImageView imageView = ((ImageView)this.rootView.findViewById(R.id.img_hint));
      // Loaded by name through DrawableLoader; a missing drawable or view keeps the layout's
      // image.
      Drawable drawable = DrawableLoader.loadDrawable("deviceaddflow_addsucess_006");
      if ((drawable != null) && (imageView != null)) {
        imageView.setImageDrawable(drawable);
      }
      this.rootView.setBackgroundColor(ThemeColors.backgroundColor);
      this.rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);
      Drawable bkgNormal = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
      drawable = DrawableTintUtil.wrap(bkgNormal);
      ColorStateList colorStateList = DrawableTintUtil.createColorStateList(ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
      if (colorStateList != null) {
        DrawableCompat.setTintList(drawable, colorStateList);
      }
      if ((drawable != null) && (this.nextButton != null))
      {
        // Bounds come from the unwrapped drawable's minimum size before the tinted copy becomes
        // the button background.
        drawable.setBounds(0, 0, bkgNormal.getMinimumWidth(), bkgNormal.getMinimumHeight());
        this.nextButton.setBackground(drawable);
        this.nextButton.setTextColor(ThemeColors.buttonTextColor);
      }
    }
    bindStepButtons(this.rootView);
    return this.rootView;
  }

  /**
   * The name check uses the activity's device, but the AlexaActions query uses
   * WAApplication.instance.defaultDevice, which WifiSettingFragment replaces when Wi-Fi is
   * connected.
   */
  @Override
  public void onNextClicked()
  {
    super.onNextClicked();
    DeviceInfo device = ((LinkDeviceAddActivity)getActivity()).getDevice();
    DeviceInfo easydevice = WAApplication.instance.defaultDevice;
    if (device != null) {
      // Unnamed device: alias setting opens with request code 1, and onActivityResult picks up
      // from there.
      if ((device.name.trim().length() == 0) || (device.name.equals(device.ssid)))
      {
        AliasSettingActivity.deviceAlias = new DeviceAlias("upnp", device);
        Intent intent = new Intent(getActivity(), AliasSettingActivity.class);
        intent.putExtra("fromWPS", "fromWPS");
        startActivityForResult(intent, 1);
      }
      else if (easydevice != null)
      {
        Log.i("AMAZON_Alexa", "deviceItem.Name: " + easydevice.name + "   " + easydevice.detail.uuid);
        // Only a default device whose detail.uuid is non-empty is queried, otherwise the activity
        // finishes. A named device with a null defaultDevice does nothing.
        if (!StringUtils.isEmpty(WAApplication.instance.defaultDevice.detail.uuid)) {
          AlexaActions.getUserInfo(easydevice,"ALEXA", new AlexaAuthCallback(this, easydevice));
        } else
          getActivity().finish();

      }
    }
  }

  /**
   * Only request 1 with result code 2 continues the flow, and every other result finishes the
   * activity. In the continuing case a null device does nothing.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 1) && (resultCode == 2))
    {
      DeviceInfo device = ((LinkDeviceAddActivity)getActivity()).getDevice();
      if (device != null)
      {
        // duerosEnabled takes precedence over the Alexa extra. A progress dialog is shown and
        // HideLoadingRunnable hides it after 20000 ms whether or not a reply came. The query runs
        // only when handler is non-null, with DeviceInfoCallback handling the reply.
        if (AppConfig.duerosEnabled)
        {
          String message = getResources().getString(R.string.pleasewait);
          WAApplication.instance.showProgressDialog(getActivity(), true, message);
          if (this.handler != null)
          {
            this.handler.postDelayed(new HideLoadingRunnable(this), 20000L);

            DuerosActions.getUserInfo(device,"ALEXA", new DeviceInfoCallback(this, device));
          }
        }
        else if (data.hasExtra("Alexa")) {
          AlexaActions.getUserInfo(device,"ALEXA", new AlexaAuthCallback(this, device));
        }
        else {
          getActivity().finish();
        }
      }
    }
    else {
      getActivity().finish();
    }
  }

  // Opens the Alexa ready page for the device inside the link flow.
  static void showAlexaReadyInfo(ConnectSuccessFragment fragment, DeviceInfo device, boolean switchMode)
  {
    // switchMode is true for a "login" result and false for "not login" or a failure. The page
    // goes into vlink_add_frame through the hosting LinkDeviceAddActivity.
    AlexaReadyInfoFragment readyInfoFragment = new AlexaReadyInfoFragment();
    AmazonFragmentArgs args = new AmazonFragmentArgs();
    args.deviceItem = device;
    args.containerId = R.id.vlink_add_frame;
    readyInfoFragment.setDeviceInfo(args);
    readyInfoFragment.setSwitchMode(switchMode);
    readyInfoFragment.setFromLinkFlow(true);
    ((LinkDeviceAddActivity)fragment.getActivity()).showFragment(readyInfoFragment, false);
  }

  /**
   * After the base handling, previous closes the whole activity; the null check covers a detached
   * fragment.
   */
  @Override
  public void onPrevClicked() {
    super.onPrevClicked();
    if (getActivity() != null)
      getActivity().finish();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

}
