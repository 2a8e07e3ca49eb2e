/*
 * Shows the last setup step: the phone's Wi-Fi name, the new device's signal strength and a next
 * button. onCreateView binds the views, fills the hint, starts an asynchronous status request that
 * WifiStrengthListener answers, and wires the buttons. onNextClicked and onActivityResult choose
 * between the alias screen, a login check or finishing LinkDeviceAddActivity. The helper classes
 * in this package post their results back through the shared handler.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Context;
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
import config.AppFlags;
import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceAlias;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

public final class LinkSuccessFragment extends EasyLinkBaseFragment {
	/**
	 * Inflated only once and then kept, so a recreated view reuses the same hierarchy, while the
	 * lookups below run again each time.
	 */
	View contentView;
	Button restartButton;
	Button alexaButton;
	FrameLayout successBox;
	TextView wifiStrengthTip;
	TextView wifiWeakTip;
	ImageView wifiStrengthIcon;
	/**
	 * Bound to the looper of the thread that creates the fragment; the callbacks in this package
	 * post their UI work to it.
	 */
	Handler handler = new Handler();
	private Button nextButton;
	private TextView hintText;	

    private View.OnClickListener clickListener = new ActionClickListener2(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.frag_link_success_new, null);
		}
		
		successBox = (FrameLayout) contentView.findViewById(R.id.vezlink_success_box);
		wifiStrengthTip = (TextView)contentView.findViewById(R.id.wifi_strength_tip);
		wifiWeakTip = (TextView)contentView.findViewById(R.id.wifi_strength_tip_wifiweak);
		wifiWeakTip.setVisibility(View.INVISIBLE);
		wifiStrengthIcon = (ImageView)contentView.findViewById(R.id.wifi_strength);
		nextButton = (Button)contentView.findViewById(R.id.btn_connect_success_next);
		hintText = (TextView)contentView.findViewById(R.id.vezlink_success_hinta);
		
		// getSSID normally returns the name in double quotes, which stripQuotes removes; the empty
		// default covers a null WifiInfo.
		WifiInfo wifiInfo = ((WifiManager) WAApplication.instance
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		String bssid = "";
		if (wifiInfo != null) {
			bssid = wifiInfo.getSSID();
		}

		if (bssid != null) {
			String name1 = WAApplication.stripQuotes(bssid);
			if (hintText != null)
				hintText.setText(String.format(WAApplication.instance.getString(R.string.deviceaddflow_addsucess_002), name1));
		}		
		
		// The placeholder %STRENGTH% becomes the literal Loading, which WifiStrengthListener later
		// searches for and replaces, so both strings must stay in step.
		String wifiStrengthTipText = wifiStrengthTip.getText().toString();
		wifiStrengthTip.setText(wifiStrengthTipText.replace("%STRENGTH%", "Loading"));
		
		DeviceInfo device = ((LinkDeviceAddActivity)getActivity()).getDevice();
		// A non-blank name that differs from the SSID counts as already set. For example, name
		// Kitchen with SSID Speaker_01 picks the finish label, while an empty name, or one equal
		// to the SSID, picks continue.
		if (device.name.trim().length() != 0 && !device.name.equals(device.ssid)) {
			String text = getString(R.string.global_finish);
			((Button)contentView.findViewById(R.id.veasy_link_next)).setText(text);
		} else {
			String text = getString(R.string.global_continue);
			((Button)contentView.findViewById(R.id.veasy_link_next)).setText(text);
		}
		String text = getString(R.string.deviceaddflow_addsucess_001);
		TextView titleText = (TextView)contentView.findViewById(R.id.vtxt_title);
		if (titleText != null)
			titleText.setText(text);
		View back = contentView.findViewById(R.id.veasy_link_prev);
		if (back != null)
			back.setVisibility(View.INVISIBLE);
		contentView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);		
		// The label chosen above is then cleared and that button hidden; this screen advances
		// through nextButton instead.
		View vv = contentView.findViewById(R.id.veasy_link_next);
		if (vv != null)
			vv.setVisibility(View.INVISIBLE);
		((Button)contentView.findViewById(R.id.veasy_link_next)).setText("");		
		
		
		// The percentage appears only when WifiStrengthListener gets a reply; on error the text
		// stays at Loading.
		DeviceCommands.getStatus(device, new WifiStrengthListener(
														this));
		
		// Listeners are attached only when both fields already hold buttons.
		if (restartButton != null && alexaButton != null) {
			restartButton.setOnClickListener(clickListener);
			alexaButton.setOnClickListener(clickListener);
		}
		nextButton.setOnClickListener(new NextClickListener2(this));
		applyStepStyle(contentView);
		
		if (wifiWeakTip != null) {
			wifiWeakTip.setTextColor(ThemeColors.tipTextColor);
		}
		if (hintText != null) {
			hintText.setTextColor(ThemeColors.hintTextColor);
		}
		
        Drawable d111 = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
        ColorStateList btn_txt111 = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor, ThemeColors.buttonPressedColor);
        if (btn_txt111 != null)
            DrawableCompat.setTintList(d111, btn_txt111);
        if (d111 != null && nextButton != null) {
        	nextButton.setBackground(d111);
        	nextButton.setTextColor(ThemeColors.buttonTextColor);
        }
        // With uniformTextColor set, the weak-signal tip takes the hint color instead of the tip
        // color set above.
        if (AppConfig.uniformTextColor) {
        	wifiWeakTip.setTextColor(ThemeColors.hintTextColor);
		}
        bindStepButtons(contentView);
		return contentView;
	}

	/**
	 * The request is sent only when handler is set. The delayed hide is not removed when a reply
	 * arrives, so it still runs 20 seconds later.
	 */
	private void connectAlexa(final DeviceInfo deviceItem) {
		String notice = getResources().getString(R.string.pleasewait);
		WAApplication.instance.showProgressDialog(getActivity(), true,
				notice);
		if (handler != null) {
			// Hide the progress dialog after 20 s in case no answer arrives
			handler.postDelayed(new HideLoadingRunnable(this), 20000);
			DuerosActions.getUserInfo(deviceItem, "ALEXA", new AlexaStatusCallback(this, deviceItem));
		}
	}
	
	/**
	 * Unlike connectAlexa, no delayed hide is armed; LoginCheckCallback2 and its runnables close
	 * the dialog.
	 */
	private void checkAlexaLogin(final DeviceInfo deviceItem) {
		String notice = getResources().getString(R.string.pleasewait);
		WAApplication.instance.showProgressDialog(getActivity(), true,
				notice);
		AlexaActions.getUserInfo(deviceItem, "ALEXA", new LoginCheckCallback2(this, deviceItem));
	}
	
	
	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
	}

	@Override
	public void onNextClicked() {
		// A device that already has its own name leads to a login check on WAApplication's
		// defaultDevice, not on the device just added. Otherwise the alias screen opens with
		// request code 1.
		super.onNextClicked();
		DeviceInfo device = ((LinkDeviceAddActivity)getActivity()).getDevice();
		if (device != null) {
			if (device.name.trim().length() != 0 && !device.name.equals(device.ssid)) {
				DeviceInfo deviceItem = WAApplication.instance.defaultDevice;
				if (deviceItem != null) {
					Log.i("AMAZON_Alexa", "deviceItem.Name: " + deviceItem.name + "   " + deviceItem.detail.alexaVersion);
					// duerosEnabled takes precedence over the alexaVersion and alexaEnabled
					// checks. If neither path applies, the activity finishes; a null defaultDevice
					// leaves the screen unchanged.
					if (AppConfig.duerosEnabled) {
						connectAlexa(deviceItem);
					} else {
						if (!StringUtils.isEmpty(WAApplication.instance.defaultDevice.detail.alexaVersion) && AppFlags.alexaEnabled) {	
							checkAlexaLogin(deviceItem);
						} else {
							getActivity().finish();
						}
					}
				}
			} else {
				// The alias is passed through a static field on AliasSettingActivity, so it must
				// be set before the activity starts.
				AliasSettingActivity.deviceAlias = new DeviceAlias("upnp", device);
				Intent intent = new Intent(getActivity(), AliasSettingActivity.class);
				intent.putExtra("fromWPS", "fromWPS");
				startActivityForResult(intent, 1);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 2 continues; any other pair finishes the activity. Without
		// duerosEnabled, the Alexa extra in the result decides between a login check and
		// finishing.
		if (requestCode == 1 && resultCode == 2) {
			final DeviceInfo deviceItem = ((LinkDeviceAddActivity)getActivity()).getDevice();
			if (deviceItem != null) {
				
				if (AppConfig.duerosEnabled) {
					connectAlexa(deviceItem);
				} else {
					if (data.hasExtra("Alexa")) {
						checkAlexaLogin(deviceItem);
					} else {
						getActivity().finish();
					}
				}
			}
		} else {
			getActivity().finish();
		}
	}
}
