/*
 * Handles the direct link step in which the user joins a Wi-Fi network from the system settings.
 * The view offers a Wi-Fi settings button, a help link and a cancel link. Each onResume checks
 * Wi-Fi. When connected, it records the connected network as a fresh default device and as the
 * link target, runs the base next handling and starts a ConnectCheckThread. When not connected, it
 * stays silent on the first resume and shows a toast on later ones.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * Direct link step: the user joins the speaker's Wi-Fi in the system settings;
 * once back on Wi-Fi the connected network is taken as the device to set up.
 */
public final class DirectSelectDeviceFragment extends EasyLinkBaseFragment {
	
	/**
	 * Kept across view re-creations so the layout is inflated only once.
	 */
	private View rootView = null;
	private Resources resources;
	private Button wifiSettingsButton = null;
	private TextView cancelAllText;
	private TextView helpText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if(rootView == null){
			rootView = inflater.inflate(R.layout.frag_direct_select_device_andoird_o, null);
		}
		
		resources = WAApplication.instance.getResources();
		wifiSettingsButton = ((Button)rootView.findViewById(R.id.btn_dev_wifi_setting));
		cancelAllText = (TextView)rootView.findViewById(R.id.cancel_all);
		helpText = (TextView)rootView.findViewById(R.id.txt_help);
		
		String title = getString(R.string.kitsound_setup).toUpperCase();
		TextView tv = (TextView)rootView.findViewById(R.id.vtxt_title); 
		if(tv != null){
			tv.setText(title);
		}
		
		View btnBack = rootView.findViewById(R.id.veasy_link_next);
		if(btnBack != null)
			btnBack.setVisibility(View.INVISIBLE);
	
		View btnLeft = rootView.findViewById(R.id.veasy_link_prev);
		if(btnLeft != null)
			btnLeft.setVisibility(View.INVISIBLE);
		
		wifiSettingsButton.setOnClickListener(new WifiSettingsClickListener(this));
		if(cancelAllText != null){
			cancelAllText.setOnClickListener(new CancelClickListener(this));
		}
		
		if(helpText != null){
			helpText.setOnClickListener(new HelpClickListener(this));
		}
		
		ColorDrawable stepBackground = new ColorDrawable(ThemeColors.stepBackgroundColor);
		View stepBottom = rootView.findViewById(R.id.easy_link_step_btm);
		if(stepBottom != null)
			stepBottom.setBackgroundDrawable(stepBackground);
		
		cancelAllText.setTextColor(ThemeColors.highlightColor);	
		wifiSettingsButton.setTextColor(ThemeColors.textColor);
		Drawable d = DrawableTintUtil.wrapDrawable(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
	    DrawableCompat.setTintList(d, DrawableTintUtil.createTintList(ThemeColors.tintStart, ThemeColors.tintEnd));
	    wifiSettingsButton.setBackground(d);
	    
		bindStepButtons(rootView);
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Suppresses the toast on the first onResume, which comes when the screen first appears,
	 * before the user could have visited the settings.
	 */
	private boolean firstResume = true;
	@Override
	public void onResume() {
		super.onResume();
		// Any connected Wi-Fi network is accepted, and its SSID becomes the device's name.
		if(NetUtils.isWifiConnected()){
			// A new DeviceInfo replaces any earlier default device; DirectAlmostDoneFragment later
			// reads its IP and name.
			WAApplication.instance.defaultDevice = new DeviceInfo();
			String dfip = DeviceIdUtils.getIpAddress(getActivity());
			WAApplication.instance.defaultDevice.ip = dfip;
			WifiManager mng = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mng.getConnectionInfo();
    		// WifiInfo.getSSID wraps a UTF-8 network name in double quotes, which is why the value
    		// passes through stripQuotes before use.
    		String ssid = WAApplication.stripQuotes(info.getSSID());
    		WAApplication.instance.defaultDevice.name = ssid;
    		WAApplication.instance.defaultDevice.ssid = ssid;
    		
    		// The same SSID serves as both the link device name and its id.
    		LinkDeviceAddActivity.linkDeviceName = ssid;
    		LinkDeviceAddActivity.linkDeviceId = ssid;
    		
    		// Performs the same two steps as onNextClicked below: the base next handling, then a
    		// new check thread.
    		super.onNextClicked();
    		ConnectCheckThread thread = new ConnectCheckThread(this);
    		thread.start();
		} else if(firstResume) {
			firstResume = false;
		} else {
			// On later resumes without Wi-Fi, the user is reminded to connect to the new speaker's
			// network.
			WAApplication.instance.showToast(getActivity(), resources.getString(R.string.kitsound_please_connect_your_new_kitsound_speaker));
		}
	}
	
	@Override
	protected boolean prepareStep() {
		return false;
	}

	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
	}
	
	/**
	 * Each call starts its own ConnectCheckThread after the base next handling.
	 */
	@Override
	public void onNextClicked() {
		super.onNextClicked();
		ConnectCheckThread thread = new ConnectCheckThread(this);
		thread.start();
	}
}
