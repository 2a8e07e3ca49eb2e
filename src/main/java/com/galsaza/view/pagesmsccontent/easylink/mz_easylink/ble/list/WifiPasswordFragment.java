/*
 * Shows the Wi-Fi password page of the Bluetooth setup flow. It fills in the phone's current SSID
 * and any password saved for it, lets the user reveal the password, and hands Next to
 * PasswordNextClickListener. The ssid, pwdStore, pwdInput, wifiNameText and connectText fields are
 * package-visible because WifiStateReceiver and the listener read and write them. onCreate builds
 * the store and intent filter before onCreateView uses them. The receiver is registered in
 * onResume and removed in onPause, so it only refreshes the page while the page is visible.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.ViewUtils;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import config.AppConfig;
import config.ThemeColors;

import java.util.Observable;
import java.util.Observer;

public final class WifiPasswordFragment extends EasyLinkBaseFragment implements
		Observer {
	/**
	 * Kept across onCreateView calls, so the layout is inflated once and the same views are looked
	 * up again on each call.
	 */
	private View rootView = null;
	TextView wifiNameText = null;
	private TextView warningText = null;
	private TextView tipText = null;
	TextView connectText = null;
	EditText pwdInput = null;
	private TextView hintText = null;

	private ToggleButton showPwdToggle = null;

	// 连接等待
	private AnimationDrawable loadingAnim = null;

	private IntentFilter wifiStateFilter;
	private View lineTop;
	private View lineBottom;
	private RelativeLayout tipLayout;

	BluetoothDevice bluetoothDevice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null)
			rootView = inflater.inflate(
					R.layout.frag_ble_input_pwd,
					null);
		showPwdToggle = (ToggleButton) rootView.findViewById(R.id.pwd_shower);
		wifiNameText = (TextView) rootView.findViewById(R.id.vtxt_wifi_name);
		warningText = (TextView) rootView.findViewById(R.id.vwarningHint);
		pwdInput = (EditText) rootView.findViewById(R.id.edit_router_pwd);
		connectText = (TextView) rootView.findViewById(R.id.vtxt_connect);
		connectText.setVisibility(View.VISIBLE);
		tipText = (TextView) rootView.findViewById(R.id.tip2);
		lineTop = (View) rootView.findViewById(R.id.line1);
		lineBottom = (View) rootView.findViewById(R.id.line2);
		tipLayout = (RelativeLayout) rootView.findViewById(R.id.rltip);
		
		SpannableString pwdHint = new SpannableString(
				WAApplication.instance
						.getString(R.string.deviceflow_passwordinput_002));
		// Sizes the whole hint at 13 density-independent pixels (the true argument), separate from
		// the field's own text size.
		AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(13, true);
		pwdHint.setSpan(fontSize, 0, pwdHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pwdInput.setHint(new SpannedString(pwdHint));
		connectText.setText(R.string.global_next);

		{
			String title;
			TextView tv;
			// The shared step layout's next button gets a label and is then hidden; connectText is
			// the visible Next control on this page.
			Button btn = (Button) rootView
					.findViewById(R.id.veasy_link_next);
			title = getString(R.string.global_next);
			btn.setText(title);

			title = getString(R.string.deviceflow_passwordinput_001);
			tv = (TextView) rootView.findViewById(R.id.vtxt_title);
			if (tv != null)
				tv.setText(title);
			
			btn = (Button) rootView
					.findViewById(R.id.veasy_link_next);
			if (btn != null)
				btn.setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.vtxt_title)
					.setVisibility(View.VISIBLE);
		}

		// 填写当前网络,和密码
		WifiManager wm = (WifiManager) WAApplication.instance
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo currWifiInfo = wm.getConnectionInfo();
		// If connection info is unavailable, ssid keeps its previous value, so a rebuilt view of
		// the same instance can still show the last known network.
		if (currWifiInfo != null)
			ssid = currWifiInfo.getSSID();
		if (ssid != null) {
			// The raw SSID is the store key, and only the display text goes through stripQuotes.
			// The listener saves under the same raw key, so a saved password is found again here.
			String pwd = pwdStore.getPassword(ssid);
			pwdInput.setText(pwd);
			String showName = WAApplication.stripQuotes(ssid);
			wifiNameText.setText(showName);
		}

		ViewUtils.applyButtonStyle(
				rootView, connectText);

		connectText.setOnClickListener(new PasswordNextClickListener(this));

		showPwdToggle.setOnCheckedChangeListener(new ShowPasswordCheckedListener(
				this));

		wifiNameText.setTextColor(Color.WHITE);
		warningText.setTextColor(Color.YELLOW);

		// In the theme branch, the step button label is cleared and theme colours are applied. The
		// Wi-Fi icon, the password icon and the Next background are all tinted with one
		// normal/pressed colour list.
		if (AppConfig.SHOW_NO_TITLE) {
			((Button) rootView.findViewById(R.id.veasy_link_next)).setText("");
			rootView.setBackgroundColor(ThemeColors.backgroundColor);
			rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);

			Drawable drawTip = getResources().getDrawable(
					R.drawable.deviceaddflow_connectprocess_001_an);
			// setCompoundDrawables draws nothing without bounds, so each drawable is first sized
			// to its minimum width and height.
			drawTip.setBounds(0, 0, drawTip.getMinimumWidth(),
					drawTip.getMinimumHeight());
			tipText.setCompoundDrawables(drawTip, null, null, null);
			tipText.setTextColor(ThemeColors.tipTextColor);
			

			int resContent = R.drawable.deviceaddflow_passwordinput_002;
			Drawable source = WAApplication.instance.getResources()
					.getDrawable(resContent);
			Drawable drawable = DrawableTintUtil
					.wrap(source);
			ColorStateList csl = DrawableTintUtil.createColorStateList(
					ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
			// A null colour list leaves the wrapped drawables untinted, but they are still
			// installed.
			if (csl != null)
				DrawableCompat.setTintList(drawable, csl);
			if (drawable != null && wifiNameText != null) {
				drawable.setBounds(0, 0, source.getMinimumWidth(),
						source.getMinimumHeight());
				wifiNameText.setCompoundDrawables(drawable, null, null, null);
			}

			resContent = R.drawable.deviceaddflow_passwordinput_005;
			source = WAApplication.instance.getResources().getDrawable(
					resContent);
			drawable = DrawableTintUtil
					.wrap(source);
			if (csl != null)
				DrawableCompat.setTintList(drawable, csl);
			if (drawable != null && pwdInput != null) {
				drawable.setBounds(0, 0, source.getMinimumWidth(),
						source.getMinimumHeight());
				pwdInput.setCompoundDrawables(drawable, null, null, null);
			}

			resContent = R.drawable.btn_background;
			source = WAApplication.instance.getResources().getDrawable(
					resContent);
			drawable = DrawableTintUtil
					.wrap(source);
			if (csl != null)
				DrawableCompat.setTintList(drawable, csl);
			if (drawable != null && connectText != null) {
				drawable.setBounds(0, 0, source.getMinimumWidth(),
						source.getMinimumHeight());
				connectText.setBackground(drawable);
				connectText.setTextColor(ThemeColors.buttonTextColor);
			}
		}
		bindStepButtons(rootView);
		return rootView;
	}

	/**
	 * Call this before Next is pressed. The listener forwards whatever is stored here, null
	 * included, to WifiConnectFragment.
	 */
	public void setDevice(BluetoothDevice device) {
		bluetoothDevice = device;
	}

	/**
	 * Going back simply pops the fragment back stack; with no activity attached there is nothing
	 * to pop.
	 */
	@Override
	public void onPrevClicked() {
		super.onPrevClicked();
		if (getActivity() != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.popBackStack();
		}
	}

	/** 隐藏键盘 */
	protected final void hideKeyboard() {
		// Uses the password field's window token, so this needs onCreateView to have run. An
		// inactive input method is left alone.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 2);
		}
	}

	/**
	 * One receiver per fragment, registered in onResume and unregistered in onPause. The two calls
	 * must stay paired, because unregistering a receiver that is not registered throws.
	 */
	private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
	String ssid = null;
	/**
	 * Created in onCreate, which runs before onCreateView, so the password lookup there finds it
	 * non-null.
	 */
	WifiPasswordStore pwdStore = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wifiStateFilter = new IntentFilter();
		// Only Wi-Fi radio on/off state changes are delivered, not switches between networks.
		wifiStateFilter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);

		// Registers this fragment with the observable returned here. onDestroy removes it through
		// the same call, so the observable holds no reference once the fragment is destroyed.
		org.teleal.cling.android.a_2.a()
				.addObserver(this);

		pwdStore = new WifiPasswordStore(getActivity());
	}

	@Override
	public void onDestroy() {
		org.teleal.cling.android.a_2.a()
				.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(wifiStateReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(wifiStateReceiver, wifiStateFilter);
	}

	/**
	 * Notifications from that observable arrive here and are not acted on.
	 */
	@Override
	public synchronized void update(Observable observable, Object data) {
	}
}
