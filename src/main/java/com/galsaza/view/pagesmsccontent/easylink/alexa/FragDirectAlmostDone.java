/*
 * Shows the "almost done" step of a direct device link and drives it. Each onCreateView starts a
 * spinner and sends connectAp to the default device's IP, using LinkDeviceAddActivity.linkDevice
 * and the activity's linkSsid. ConnectApCallback then shows the failed step or posts a follow-up
 * to handler. phoneConnectRouter waits through WifiSwitch for the device to come online, which
 * ends on the success step or, after a timeout, in connectSelf and a reconnect via wifiSwitcher.
 * All of these tasks share this fragment's main-looper handler and the static isLinkConnected
 * flag.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.views.view.CircleImageView;
import com.galsaza.KaYo.R;
import com.galsaza.action.ConnectActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.WifiSwitch;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import config.ThemeColors;

import java.util.Timer;

public final class FragDirectAlmostDone extends EasyLinkBaseFragment {
   CircleImageView loadingView;
   ImageView iconView;
   RelativeLayout hintLayout;
   /**
    * Captured in onCreateView; connectSelf dereferences it, so connectSelf must not run before the
    * view is created.
    */
   Activity activity;
   WifiPermissionHelper wifiSwitcher;
   /**
    * Cancelled in onDestroy and by the cancel button, each time only when it is non-null.
    */
   Timer timer;
   private View rootView = null;
   private TextView firstLabel;
   private TextView connectTipView;
   private TextView secondLabel;
   private TextView cancelView;
   /**
    * Taken from the application instance when the field is initialised, so it works before the
    * fragment is attached.
    */
   Resources resources = WAApplication.instance.getResources();
   private WifiPasswordStore wifiHelper;
   /**
    * Built on the main looper, so every delayed task the callbacks post here runs on the UI
    * thread.
    */
   Handler handler = new AlmostDoneHandler(this, Looper.getMainLooper());
   /**
    * Removed from the handler in onResume and by SwitchWifiTask.
    */
   Runnable switchTask = new SwitchTask(this);
   /**
    * Shared with SwitchWifiTask, which registers it as the listener on wifiSwitcher.
    */
   SelfConnectCallback connectCallback = new ConnectSelfHandler(this);

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // The view is inflated only once and then reused. Later calls still find the same children
      // again and send connectAp again.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.frag_direct_almost_done, null);
      }

      this.activity = this.getActivity();
      this.hintLayout = (RelativeLayout)this.rootView.findViewById(R.id.vrelayout_hint);
      this.iconView = (ImageView)this.rootView.findViewById(R.id.iv_icon);
      this.firstLabel = (TextView)this.rootView.findViewById(R.id.tv_label0);
      this.secondLabel = (TextView)this.rootView.findViewById(R.id.tv_label1);
      this.connectTipView = (TextView)this.rootView.findViewById(R.id.connect_tip);
      this.cancelView = (TextView)this.rootView.findViewById(R.id.tv_cancel);
      this.loadingView = (CircleImageView)this.rootView.findViewById(R.id.anim_load);
      View next = this.rootView.findViewById(R.id.veasy_link_next);
      if(next != null) {
         next.setVisibility(View.INVISIBLE);
      }

      next = this.rootView.findViewById(R.id.veasy_link_prev);
      if(next != null) {
         next.setVisibility(View.INVISIBLE);
      }

      String nameString = this.resources.getString(R.string.Almost_done).toUpperCase();
      TextView titleView = (TextView)this.rootView.findViewById(R.id.vtxt_title);
      if(titleView != null) {
         titleView.setText(nameString);
      }

      // Spinner setup: highlight border colour, zero border width, 10-degree step, forward
      // rotation, started at once.
      this.loadingView.setBorderColor(ThemeColors.highlightColor);
      this.loadingView.setBorderWidth(0);
      this.loadingView.setStepAngle(10);
      this.loadingView.setRoatateReversal(false);
      this.loadingView.roatateStart();
      // linkDevice is static, and its ssid is read just below, so it must be set before this view
      // is created.
      ApInfo apitem = LinkDeviceAddActivity.linkDevice;
      // The cast requires the host activity to be a LinkDeviceAddActivity; any other host throws
      // ClassCastException.
      String pwd = (((LinkDeviceAddActivity)this.getActivity()).linkSsid);
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "connectAp---" + " " + "deviceName " + WAApplication.instance.defaultDevice.name + ", apitemSSID = " + apitem.ssid + ", pwd = ***");
      // The reply goes to ConnectApCallback, which keeps apitem and pwd for the follow-up step.
      ConnectActions.connectAp(WAApplication.instance.defaultDevice.ip, apitem, pwd, new ConnectApCallback(this, apitem, pwd));
      this.cancelView.setOnClickListener(new SelectDeviceClickListener2(this));
      if(this.firstLabel != null) {
         this.firstLabel.setTextColor(ThemeColors.contentTextColor);
      }

      if(this.connectTipView != null) {
         this.connectTipView.setTextColor(ThemeColors.tipTextColor);
      }

      if(this.secondLabel != null) {
         this.secondLabel.setTextColor(ThemeColors.contentTextColor);
      }

      if(this.cancelView != null) {
         this.cancelView.setTextColor(ThemeColors.buttonTextColor);
         // The wrapped background gets a tint list built from the normal and pressed colours, so
         // the button changes colour while it is pressed.
         Drawable drawable = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
         if(drawable != null) {
            ColorStateList colorBtn = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor);
            DrawableCompat.setTintList(drawable, colorBtn);
            this.cancelView.setBackground(drawable);
         }
      }

      ColorDrawable bkGroundColor = new ColorDrawable(ThemeColors.bottomBarColor);
      View view_lay = this.rootView.findViewById(R.id.easy_link_step_btm);
      if(view_lay != null) {
         view_lay.setBackgroundDrawable(bkGroundColor);
      }

      TextView tv = (TextView)this.rootView.findViewById(R.id.vtxt_title);
      if(tv != null) {
         tv.setTextColor(ThemeColors.titleTextColor);
      }

      TextUtils2.setText(this.firstLabel, this.resources.getString(R.string.Keep_your_router_phone_and_device));
      TextUtils2.setText(this.connectTipView, this.resources.getString(R.string.Connecting));
      TextUtils2.setText(this.secondLabel, this.resources.getString(R.string.We_are_finishing_your_device));
      return this.rootView;
   }

   // Waits for the device to come online through the router the phone is joining.
   void phoneConnectRouter(String deviceId, ApInfo apInfo, String password) {
      // The SSID goes through DeviceNameUtils.decode before WifiSwitch gets it, while the password
      // is passed on unchanged.
      String ssid = DeviceNameUtils.decode(apInfo.ssid);
      Log.i("DIRECT_LINK"," FragDirectAlmostDone " + " " + "phoneConnectRouter---" + " " + "apitemSSID = " + ssid);
      RouterConnectCallback callback = new RouterConnectCallback(this, password);
      new WifiSwitch(WAApplication.instance, deviceId, ssid, password, callback).start();
   }

   void connectSelf() {
      this.activity.runOnUiThread(new SwitchWifiTask(this));
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Created in onCreate, which comes before onCreateView, so wifiSwitcher exists by the time
      // SwitchWifiTask uses it.
      this.wifiSwitcher = new WifiPermissionHelper(this.getActivity());
      this.wifiHelper = new WifiPasswordStore(this.getActivity());
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if(this.timer != null) {
         this.timer.cancel();
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // Whenever the fragment resumes, any switchTask still queued on the handler is dropped.
      this.handler.removeCallbacks(this.switchTask);
   }
}
