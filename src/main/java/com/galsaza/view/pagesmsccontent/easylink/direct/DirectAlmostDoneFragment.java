/*
 * Shows the almost-done screen of the direct link flow and sends the device onto the chosen access
 * point. onCreateView builds the themed UI, including a hint whose Wi-Fi settings phrase is
 * clickable. It then sends the connect request with the default device's IP, the selected ApInfo
 * and the activity's linkSsid. On success, ConnectApCallback starts a WifiStatusThread, which
 * polls, swaps the visible views through ViewStateRunnable and ends in the success or failed step.
 * onDestroyView stops that thread. The fields are package-visible so the helper classes in this
 * package can read and set them.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.resources.TextUtils2;
import com.views.view.CircleImageView;
import com.galsaza.KaYo.R;
import com.galsaza.action.ConnectActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.utils.ColorHexUtils;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * Direct link step: asks the device to join the selected access point and
 * waits until it shows up online again.
 */
public final class DirectAlmostDoneFragment extends EasyLinkBaseFragment {
	
	/**
	 * Kept across view re-creations, so a second onCreateView reuses the layout instead of
	 * inflating it again.
	 */
	private View rootView = null;
	/**
	 * Taken from the application instance at construction, so it does not depend on the fragment
	 * being attached.
	 */
	Resources resources = WAApplication.instance.getResources();
	
	TextView cancelText;
	TextView retryText;
	TextView connectingText;
	/**
	 * Hint text holding the clickable Wi-Fi settings link. It is hidden at first and shown by
	 * ViewStateRunnable once 15 seconds pass without the phone on the access point.
	 */
	TextView label1Text;
	CircleImageView animLoad;
	
	/**
	 * Bound to the main looper so WifiStatusThread can post ConnectSuccessRunnable from its
	 * background thread and have it run on the UI thread.
	 */
	Handler handler =  new UiHandler(this, Looper.getMainLooper());
	/**
	 * Null until the connect request succeeds. ConnectApCallback creates and starts it once, and
	 * onDestroyView stops it.
	 */
	WifiStatusThread statusThread = null;
	/**
	 * Captured in onCreateView so ConnectApCallback can post its failure runnable to the UI
	 * thread.
	 */
	Activity activity;
						
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_direct_almost_done_android_o, null);
		}
		
		activity = getActivity();
		connectingText = (TextView)rootView.findViewById(R.id.txt_connecting);
		label1Text = (TextView)rootView.findViewById(R.id.txt_label1);
		// Starts hidden; only the polling thread makes it visible.
		label1Text.setVisibility(View.INVISIBLE);
		cancelText = (TextView)rootView.findViewById(R.id.tv_cancel);
		retryText = (TextView)rootView.findViewById(R.id.tv_retry);
		animLoad = (CircleImageView)rootView.findViewById(R.id.anim_load);
		
		View btnBack = rootView.findViewById(R.id.veasy_link_next);
		if(btnBack != null)
			btnBack.setVisibility(View.INVISIBLE);
	
		View btnLeft = rootView.findViewById(R.id.veasy_link_prev);
		if(btnLeft != null)
			btnLeft.setVisibility(View.INVISIBLE);
		
		String title = resources.getString(R.string.Almost_done).toUpperCase();
		TextView tv = (TextView)rootView.findViewById(R.id.vtxt_title);
		if(tv != null)
			tv.setText(title);
		
		TextUtils2.setText(connectingText, resources.getString(R.string.Connecting) + "");
		String colorStr = ColorHexUtils.toHex(ThemeColors.highlightColor);
		// The hint template takes three values: the linked device name, the Wi-Fi settings phrase
		// wrapped in a font tag with the theme highlight colour, and the display name of the
		// selected network's SSID (empty when none is selected). The retry sentence is appended
		// after it.
		String string = resources.getString(R.string.kitsound_can_not_find_your_speaker_please_go_to_your_wifi_setting);
		String text = "<font color=" + colorStr + ">" + resources.getString(R.string.kitousnd_wifi_settings).toString() + "</font>";
		CharSequence des = Html.fromHtml(String.format(string, LinkDeviceAddActivity.linkDeviceName, text,
				LinkDeviceAddActivity.linkDevice == null ? "" : DeviceNameUtils.getDeviceName(LinkDeviceAddActivity.linkDevice.ssid))
				+ "" + resources.getString(R.string.kitsound_or_retry_if_your_have_given_an_incorrect_password));
		
		// the "Wi-Fi settings" part of the hint opens the system Wi-Fi settings
		int start = des.toString().indexOf(resources.getString(R.string.kitousnd_wifi_settings).toString());
		// Converting to a plain string drops the spans Html.fromHtml built, so the phrase's colour
		// and underline come from WifiSettingsSpan instead.
		SpannableString ss = new SpannableString(des.toString());
		// The link covers the first occurrence of the phrase for exactly its length.
		ss.setSpan(new WifiSettingsSpan(this), start, start + resources.getString(R.string.kitousnd_wifi_settings).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		label1Text.setText(ss);
		// A transparent highlight stops a coloured box from flashing over the link when it is
		// tapped.
		label1Text.setHighlightColor(Color.TRANSPARENT);
		
		// LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the link
		// would not respond.
		label1Text.setMovementMethod(LinkMovementMethod.getInstance());
		
		animLoad.setBorderColor(ThemeColors.highlightColor);
		animLoad.setBorderWidth(0);
		animLoad.setStepAngle(10);
		animLoad.setRoatateReversal(false);
		animLoad.roatateStart();
		
	 	// Both values come from LinkDeviceAddActivity, and the cast requires the fragment to be
	 	// hosted by that activity.
	 	ApInfo linkDev = LinkDeviceAddActivity.linkDevice;
	 	String ssid = ((LinkDeviceAddActivity)getActivity()).linkSsid;
	 	
	 	// linkDevice and the application's defaultDevice must both be non-null here.
	 	// DirectSelectDeviceFragment.onResume sets the default device when Wi-Fi is connected.
	 	Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O " 
	 			+ " connectAp--- deviceName " + WAApplication.instance.defaultDevice.name 
	 			+ ", apitemSSID = " + linkDev.ssid + "" + ssid);

		
	 	// The request goes to the IP that DirectSelectDeviceFragment recorded from
	 	// DeviceIdUtils.getIpAddress. The outcome arrives in ConnectApCallback.
	 	ConnectActions.connectAp(WAApplication.instance.defaultDevice.ip, linkDev, ssid, new ConnectApCallback(this));
		
		// Cancel and retry both return to the select-device step; they differ only in which one
		// ViewStateRunnable shows.
		cancelText.setOnClickListener(new SelectDeviceClickListener(this));
		retryText.setOnClickListener(new RetryClickListener(this));
		
		if(connectingText != null){
			connectingText.setTextColor(ThemeColors.textColor);
		}
		
		if(cancelText != null && retryText != null){
			cancelText.setTextColor(ThemeColors.textColor);
			retryText.setTextColor(ThemeColors.textColor);
			// The background is tinted between the theme's tintStart and tintEnd colours, and the
			// step is skipped if the wrapper returns null.
			Drawable d = DrawableTintUtil.wrapDrawable(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
			if(d != null){
			    DrawableCompat.setTintList(d, DrawableTintUtil.createTintList(ThemeColors.tintStart, ThemeColors.tintEnd));
			    cancelText.setBackground(d);
			    retryText.setBackground(d);
			}
		}
		
		ColorDrawable stepBackground = new ColorDrawable(ThemeColors.stepBackgroundColor);
		View stepBottom = rootView.findViewById(R.id.easy_link_step_btm);
		if(stepBottom != null)
			stepBottom.setBackgroundDrawable(stepBackground);
		
		TextView titleView = (TextView)rootView.findViewById(R.id.vtxt_title);
		if(titleView != null)
			titleView.setTextColor(ThemeColors.titleColor);
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("DIRECT_LINK", " FragDirectAlmostDone_Android_O onDestroyView");
		// The thread sees the cleared flag at its next loop check, which comes after its current
		// sleep of up to 3 seconds.
		if(statusThread != null){
			statusThread.stopChecking();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
