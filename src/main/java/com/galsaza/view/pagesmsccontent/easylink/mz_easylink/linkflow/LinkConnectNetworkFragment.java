/*
 * Network-selection step of the device-linking flow: shows a Wi-Fi list with a password field,
 * styles the widgets from ThemeColors and AppConfig flags, and sends the user on to the network
 * config step. onCreateView inflates and wires the views once, attaching separate listener classes
 * that hold this fragment. The static helpers take the fragment explicitly and work on the shared
 * LinkDeviceAddActivity.linkDevice, the network the user picked. Passwords are kept per SSID in
 * two WifiPasswordStore instances. Each resume clears pending handler work and requests device
 * status, and onActivityResult may start an Alexa sign-in once the next step reports success.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.action.dueros.DuerosActions;
import com.galsaza.adapter.WifiListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceInfo;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.utils.SelfConnectCallback;
import com.galsaza.utils.WifiPermissionHelper;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.custom_view.RefreshLayout;
import com.galsaza.view.dlg.TipsDialog;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonFragmentArgs;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

import config.AppConfig;
import config.ThemeColors;

import java.util.List;

public final class LinkConnectNetworkFragment extends EasyLinkBaseFragment {

	
	/**
	 * Inflated only while still null, so a later onCreateView call reuses the same view tree and
	 * looks its widgets up again.
	 */
	private View rootView = null;
	private ImageView wifiMidBox = null;
	
	/**
	 * Taken from loadingView's drawable in onCreateView, and started looping only when that
	 * drawable is an AnimationDrawable.
	 */
	private AnimationDrawable loadingAnimation = null;

	/**
	 * Application resources, fetched when the fragment is constructed rather than from the
	 * attached activity.
	 */
	Resources resources = WAApplication.instance.getResources();

	RelativeLayout bgLayout;
	public RefreshLayout refreshLayout;
	ListView deviceList;
	
	private ImageView loadingView;

	/**
	 * selectCurrentNetwork matches networks only while this is non-null; when it is null, that
	 * method clears linkDevice instead.
	 */
	String selectedSsid;
	/**
	 * Text last read from passwordInput by connectToNetwork; it is saved for the SSID once it
	 * passes the length check.
	 */
	String password;


	private TextView cancelAllView;
	EditText passwordInput;
	private ToggleButton pwdShowToggle;
	private Button setPwdButton;
	
	WifiListAdapter deviceAdapter;
	/**
	 * linkStore is created in onCreate and read only by selectCurrentNetwork; passwordStore is
	 * created in onCreateView and used to fill and save passwords.
	 */
	WifiPasswordStore linkStore;
	WifiPasswordStore passwordStore;
	WifiPermissionHelper netUtils;
	private TextView devNameView;
	Activity hostActivity;

	/**
	 * Bound to the main looper, so its messages and the Alexa timeout run on the UI thread;
	 * onResume removes everything pending on it.
	 */
	Handler uiHandler = new UiHandler(LinkConnectNetworkFragment.this,
			Looper.getMainLooper());

	/**
	 * Set to the default device's uuid each time connectToNetwork runs.
	 */
	String currentDeviceId = "";
	DeviceInfo currentDevice = null;

	/**
	 * True while a pull-to-refresh is running; UiHandler sets it back to false, and
	 * loadDeviceState skips its wait dialog while it is set.
	 */
	boolean refreshing = false;
	private SelfConnectCallback listener = new NetworkListener(
			LinkConnectNetworkFragment.this);

	SelfConnectCallback refreshListener = new DeviceRefreshCallback(LinkConnectNetworkFragment.this);



	Runnable refreshRunnable = new RefreshRunnable(LinkConnectNetworkFragment.this);



	public LinkConnectNetworkFragment() {
		super();
	}






	/**
	 * Inflates on the first call only, looks up the views, attaches listeners, then applies colors
	 * and text sizes according to AppConfig flags. Most views are null-checked, but deviceList and
	 * bgLayout, and under ALT_THEME or SHOW_NO_TITLE also cancelAllView, passwordInput and
	 * pwdShowToggle, are used directly, so the layout must contain them.
	 */
	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		if (rootView == null)
			rootView = layoutInflater.inflate(
					R.layout.frag_link_connect_network_new, null);
		hostActivity = getActivity();
		bgLayout = (RelativeLayout) rootView.findViewById(R.id.relayout_bg);
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_layout);
		deviceList = (ListView) rootView.findViewById(R.id.vlist);
		wifiMidBox = (ImageView)rootView.findViewById(R.id.wifi_midbox);
		devNameView = (TextView) rootView.findViewById(R.id.tv_dev_name);
		loadingView =  (ImageView)rootView.findViewById(R.id.iv_loading);
		// ALT_THEME swaps in another loading drawable before the animation check below, so that
		// drawable is the one started if it is an AnimationDrawable.
		if(AppConfig.ALT_THEME){
			Drawable drawable = WAApplication.instance.getResources().getDrawable(R.drawable.deviceaddflow_selectwifi_002_an);
			if(null!= drawable){
				loadingView.setImageDrawable(drawable);
			}
		}		
		if(null != loadingView){
			if((loadingView.getDrawable()!=null)&&(loadingView.getDrawable() instanceof AnimationDrawable)){
				loadingAnimation   = (AnimationDrawable )loadingView.getDrawable(); 
				if(null!= loadingAnimation){
					loadingAnimation.setOneShot(false);
					loadingAnimation.start();
				}
			}
		}
		// With SHOW_NO_TITLE the back arrow is shown; otherwise both arrows stay hidden. The next
		// arrow is hidden in both cases.
		if (AppConfig.SHOW_NO_TITLE) {
			View preView = rootView.findViewById(R.id.veasy_link_prev);
			if (preView != null) {
				preView.setVisibility(View.VISIBLE);
			}
			View nextView = rootView.findViewById(R.id.veasy_link_next);
			if (nextView != null) {
				nextView.setVisibility(View.INVISIBLE);
			}
		} else {View preView = rootView.findViewById(R.id.veasy_link_prev);
		if (preView != null) {
			preView.setVisibility(View.INVISIBLE);
		}

		View nextView = rootView.findViewById(R.id.veasy_link_next);
		if (nextView != null) {
			nextView.setVisibility(View.INVISIBLE);
		}
		}
		View fragView = rootView;
		String title = WAApplication.instance
				.getString(R.string.newui170516_network_txt01);
		TextView titleView = (TextView) fragView.findViewById(R.id.vtxt_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		
	
		cancelAllView =(TextView)rootView.findViewById(R.id.cancel_all);
		passwordInput = (EditText) rootView.findViewById(R.id.input_password);
		setPwdButton = (Button) rootView.findViewById(R.id.setting_pwd);
		pwdShowToggle = (ToggleButton) rootView.findViewById(R.id.pwd_shower);


		if (refreshLayout != null)
		{
			refreshLayout
					.setOnRefreshListener(new ListRefreshListener(
							LinkConnectNetworkFragment.this));
		}

		deviceList
				.setOnItemClickListener(new NetworkItemClickListener(LinkConnectNetworkFragment.this));
		
		if(null != cancelAllView){
			cancelAllView
			.setOnClickListener(new CancelAllClickListener(LinkConnectNetworkFragment.this));
		}
		
		if (setPwdButton != null) {
			setPwdButton.setOnClickListener(new SetPasswordClickListener(LinkConnectNetworkFragment.this));
		}

		if (pwdShowToggle != null) {
			pwdShowToggle.setOnCheckedChangeListener(new PasswordToggleListener(LinkConnectNetworkFragment.this));
			// Checked after the listener is attached, so a change to checked is also delivered to
			// PasswordToggleListener.
			pwdShowToggle.setChecked(true);
		}


		DeviceInfo device = WAApplication.instance.defaultDevice;
		if (device != null && devNameView != null) {
			devNameView.setText(device.name);

		}
		// Null when there is no default device; in that case only the name label is skipped.
		currentDevice = device;

		if (rootView != null) {
			applyStepStyle(rootView);
			TextView networkHint = (TextView) rootView
					.findViewById(R.id.wifi_network_hint);
			if (networkHint != null) {
				networkHint.setTextColor(ThemeColors.textColor);
			}

			TextView passwordHint = (TextView) rootView
					.findViewById(R.id.password_hint);
			if (passwordHint != null) {
				passwordHint.setTextColor(ThemeColors.textColor);
			}
			// The show-password icon is wrapped so its tint can depend on checked state; both
			// states use iconTintColor unless ALT_THEME later sets highlightColor for the checked
			// state.
			Drawable  buttonItem = WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_pwd_shower_2);
			 Drawable newDrawable =com.galsaza.resources.DrawableTintUtil.wrap(buttonItem);
			 ColorStateList colorstateitem =com.galsaza.resources.DrawableTintUtil.createCheckedColorStateList(ThemeColors.iconTintColor,ThemeColors.iconTintColor);					
			 DrawableCompat.setTintList(newDrawable,colorstateitem);	
			if(null!= pwdShowToggle && null!= newDrawable){
				pwdShowToggle.setBackground(newDrawable);
			}

			// Tinted from a normal and a pressed color, so a pressed button shows
			// buttonPressedColor.
			Drawable buttonbg = DrawableTintUtil.wrap(resources.getDrawable(R.drawable.btn_background));
			 ColorStateList colorstate = DrawableTintUtil.createColorStateList(ThemeColors.buttonNormalColor,ThemeColors.buttonPressedColor);						
			if(null != colorstate){
				DrawableCompat.setTintList(buttonbg, colorstate);
			}
			if(null != buttonbg && setPwdButton!=null){
				setPwdButton.setBackground(buttonbg);
				setPwdButton.setTextColor(ThemeColors.buttonTextColor);
			}
			if(passwordInput!=null){
				// TINT_INPUT_BG replaces the password field background with a search-box drawable
				// tinted with inputBackgroundColor.
				if(AppConfig.TINT_INPUT_BG){
					WAApplication app = WAApplication.instance;
					Drawable  drawable =resources.getDrawable(R.drawable.icon_music_search_bg);										
					int color = ThemeColors.inputBackgroundColor;
					if(drawable!=null){
					 	Drawable newDrawable2 =DrawableTintUtil.wrap(drawable);					 	
					 	if(null!=newDrawable2){
							DrawableCompat.setTint(newDrawable2, color);
					 	}else{
					 		newDrawable2 = null;
					 	}						
						if(null!=newDrawable2){
							passwordInput.setBackground(newDrawable2);						
						}						
					}
				}
				
				passwordInput.setTextColor(ThemeColors.textColor);
			}
				
			if(null!= cancelAllView){
				cancelAllView.setTextColor(ThemeColors.cancelTextColor);
			}
			
			// Applied after the common styling, so ALT_THEME overrides the toggle tint and the
			// password field's background and text color set above.
			if(AppConfig.ALT_THEME){
				 bgLayout.setBackgroundColor(ThemeColors.backgroundColor);
				 ColorStateList colorstateTheme =com.galsaza.resources.DrawableTintUtil.createCheckedColorStateList(ThemeColors.highlightColor,ThemeColors.iconTintColor);					
				 DrawableCompat.setTintList(newDrawable,colorstateTheme);	
				 pwdShowToggle.setBackground(newDrawable);
				 passwordInput.setBackgroundColor(Color.parseColor("#e9f6fc"));
				 passwordInput. setTextColor(ThemeColors.inputTextColor);
			}else if(AppConfig.SHOW_NO_TITLE){
				passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ts_15));
				TextView pwdTextView = (TextView) rootView
						.findViewById(R.id.password_hint);
				pwdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ts_bigger));
				cancelAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ts_bigger));
				Drawable  buttonItemnn = DrawableTintUtil.wrap(buttonItem);
				ColorStateList colorstateitemnn =com.galsaza.resources.DrawableTintUtil.createCheckedColorStateList(ThemeColors.iconTintColor,ThemeColors.iconTintColor);					
				DrawableCompat.setTintList(buttonItemnn,colorstateitemnn);	
				if(null!= pwdShowToggle && null!= newDrawable){
					pwdShowToggle.setBackground(buttonItemnn);
				}
				deviceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	
				Drawable  drawable =getResources().getDrawable(R.drawable.deviceaddflow_wpstips_001_an);	
				// Added before truncating to int, so the dp-to-pixel product rounds to the nearest
				// pixel: at density 2.625, 10 dp gives 26.25 + 0.5, which becomes 26, and 20 dp
				// gives 52.5 + 0.5, which becomes 53.
				float densityForResource = 0.5F;
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				TextView  textview = (TextView) rootView
						.findViewById(R.id.wifi_network_hint);
				textview.setCompoundDrawables(drawable, null, null, null);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ts_bigger));
				// 16 is Gravity.CENTER_VERTICAL, so the text and its icon are centered vertically.
				textview.setGravity(16);
				textview.setCompoundDrawablePadding((int)((10 * WAApplication.instance.getResources().getDisplayMetrics().density) + densityForResource));
				textview.setPadding((int)((20 * WAApplication.instance.getResources().getDisplayMetrics().density) + densityForResource), 0, 0, 0); 
			}
			
			// Hidden under every theme once styling is done; its click listener stays attached.
			cancelAllView.setVisibility(View.INVISIBLE);			
			}		
	
		// Recreated on every onCreateView call, unlike linkStore, which is created once in
		// onCreate.
		passwordStore = new WifiPasswordStore(getActivity());
		netUtils = new WifiPermissionHelper(getActivity());
		// The host activity's volume keys control the music stream.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		bindStepButtons(rootView);
		return rootView;
	}







	/**
	 * Only requestCode 1 with resultCode 2 continues the flow; any other result finishes the host
	 * activity. With a device, AUTO_ALEXA_LOGIN starts the Alexa bind; otherwise Alexa user info
	 * is fetched only if the intent has an "Alexa" extra, so data must be non-null on that path.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2) {
			LinkDeviceAddActivity stepgbm = (LinkDeviceAddActivity) getActivity();
			DeviceInfo device = stepgbm.getDevice();
			if (device != null) {				
				if(AppConfig.AUTO_ALEXA_LOGIN){
					startAlexaBind(device);
				}else{
					if (data.hasExtra("Alexa")) {
						AlexaActions.getUserInfo(device, "ALEXA",
							new AlexaUserInfoCallback(LinkConnectNetworkFragment.this, device));
						}
					
				}
			}
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Runs AliasCheckTask on an AliasCheckTimer at once and then every 3000 ms, after the timer's
	 * init call.
	 */
	@Override
	public final void onNextClicked() {
		super.onNextClicked();
		final AliasCheckTimer task = new AliasCheckTimer(
				LinkConnectNetworkFragment.this);
		task.init();
		task.scheduleAtFixedRate(new AliasCheckTask(task), 0L, 3000L);
	}

	// Fills the password field with the saved password of the chosen network.
	static void fillSavedPassword(LinkConnectNetworkFragment fragment) {
		// Open networks (auth "NONE") clear the field. Secured ones look up the decoded SSID, fall
		// back to an empty string, and put the cursor after the last character. linkDevice must
		// already be set.
		if (!LinkDeviceAddActivity.linkDevice.auth.equals("NONE")) {
			String ssid = DeviceNameUtils.decodeName(LinkDeviceAddActivity.linkDevice.ssid);
			String savedPassword = fragment.passwordStore.getPassword(ssid);
			if (savedPassword == null) {
				savedPassword = "";
			}
			if (fragment.passwordInput != null) {
				fragment.passwordInput.setText(savedPassword);
				fragment.passwordInput.setSelection(savedPassword.length());
			}
		} else if (fragment.passwordInput != null) {
			fragment.passwordInput.setText("");
		}
	}

	// Checks the entered password and moves on to the network config step.
	static void connectToNetwork(LinkConnectNetworkFragment fragment,
			ApInfo apInfo, Activity activity) {
		// defaultDevice must be non-null, since its uuid is read before any check.
		boolean secured = !apInfo.auth.equals("NONE");
		fragment.currentDeviceId = WAApplication.instance.defaultDevice.uuid;
		if (secured) {
			String ssid = DeviceNameUtils.decodeName(apInfo.ssid);
			fragment.passwordStore.getPassword(ssid);
			Editable text = fragment.passwordInput.getText();
			if (text != null) {
				fragment.password = text.toString();
				// Passwords need at least 5 characters: "abcd" shows the error dialog under
				// SHOW_NO_TITLE, or a toast otherwise, and stays on this step, while "abcde" is
				// saved for the SSID and the flow moves on. Open networks skip this check.
				if (fragment.password != null && fragment.password.length() != 0
						&& fragment.password.length() >= 5) {
					fragment.passwordStore.savePassword(ssid, fragment.password);
					// The device being linked is the default device; its name goes to the next step.
					if (WAApplication.instance.defaultDevice != null) {
						((LinkDeviceAddActivity) fragment.getActivity()).deviceName = WAApplication.instance.defaultDevice.name;
					} else {
						((LinkDeviceAddActivity) fragment.getActivity()).deviceName = WAApplication.instance.defaultDevice.name;
					}
					((LinkDeviceAddActivity) fragment.getActivity())
							.showStep(LinkStep.LINK_NETWORK_CONFIG);
					((LinkDeviceAddActivity) fragment.getActivity()).setDeviceName(fragment.password);
				} else if (AppConfig.SHOW_NO_TITLE) {
					TipsDialog dialog = new TipsDialog(fragment.getActivity());
					dialog.showCancelButton(false);
					String errorTitle = fragment.getString(R.string.ap_pwd_error_title);
					dialog.titleView.setText(errorTitle);
					dialog.titleView.setVisibility(View.VISIBLE);
					String okText = fragment.getString(R.string.global_ok);
					dialog.confirmButton.setText(okText);
					String errorMessage = fragment.getString(R.string.ap_pwd_error);
					dialog.messageView.setText(errorMessage);
					dialog.listener = new PasswordErrorDialogListener(fragment);
					dialog.show();
				} else {
					WAApplication.instance.showToast(activity,
							fragment.getString(R.string.ap_pwd_error));
				}
			}
		} else {
			if (WAApplication.instance.defaultDevice != null) {
				((LinkDeviceAddActivity) fragment.getActivity()).deviceName = WAApplication.instance.defaultDevice.name;
			} else {
				((LinkDeviceAddActivity) fragment.getActivity()).deviceName = WAApplication.instance.defaultDevice.name;
			}
			((LinkDeviceAddActivity) fragment.getActivity())
					.showStep(LinkStep.LINK_NETWORK_CONFIG);
		}
	}

	/**
	 * Requests the device's Alexa user info; the reply goes to an AlexaUserInfoCallback that holds
	 * this fragment and the device.
	 */
	static void requestAlexaUserInfo(LinkConnectNetworkFragment fragment,
			DeviceInfo device) {
		AlexaActions.getUserInfo(device, "ALEXA",
				new AlexaUserInfoCallback(fragment, device));
	}

	/**
	 * Builds the Alexa page with the device and the link frame as its container, marks whether it
	 * was reached from setup, and shows it through the host activity.
	 */
	static void showAlexaLogin(LinkConnectNetworkFragment fragment,
			DeviceInfo device, boolean fromSetup) {
		// The sign-in page needs the speaker's Alexa profile, which the ready page fetches.
		AlexaReadyInfoFragment loginFragment = new AlexaReadyInfoFragment();
		AmazonFragmentArgs fragmentInfo = new AmazonFragmentArgs();
		fragmentInfo.deviceItem = device;
		fragmentInfo.containerId = R.id.vlink_add_frame;
		loginFragment.setDeviceInfo(fragmentInfo);
		loginFragment.setFromLinkFlow(fromSetup);
		((LinkDeviceAddActivity) fragment.getActivity()).showFragment(
				loginFragment, false);
	}

	// Selects the network the phone is connected to and fills in its saved password.
	static void selectCurrentNetwork(LinkConnectNetworkFragment fragment) {
		// Compares the phone's current SSID with each decoded AP SSID, with quotes stripped from
		// both. A match becomes linkDevice, is checked and scrolled into view, and its password is
		// filled from linkStore. When selectedSsid is null, each pass sets linkDevice to null
		// instead.
		List<ApInfo> list = ((WifiListAdapter) fragment.deviceList.getAdapter()).getWifiList();
		String currentSsid = !StringUtils.isEmpty(NetUtils.getCurrentSsid())
				? NetUtils.getCurrentSsid() : "";
		for (ApInfo apInfo : list) {
			String ssid = DeviceNameUtils.decodeName(apInfo.ssid);
			if (fragment.selectedSsid != null) {
				if (WAApplication.stripQuotes(currentSsid).equals(
						WAApplication.stripQuotes(ssid))) {
					LinkDeviceAddActivity.linkDevice = apInfo;
					int index = list.indexOf(apInfo);
					View firstChild = fragment.deviceList.getChildAt(0);
					// The first visible row's offset, or 0 when no row is shown, so the matched
					// row is placed at that same vertical offset.
					int top = firstChild == null ? 0 : firstChild.getTop();
					fragment.deviceList.setItemChecked(index, true);
					fragment.deviceList.setSelectionFromTop(index, top);
					fragment.deviceAdapter.setSelectedPosition(index);
					if (LinkDeviceAddActivity.linkDevice != null) {
						// Looked up with the undecoded SSID, while fillSavedPassword decodes the
						// SSID before its lookup.
						String savedPassword = fragment.linkStore
								.getPassword(LinkDeviceAddActivity.linkDevice.ssid);
						if (savedPassword != null && fragment.passwordInput != null) {
							fragment.passwordInput.setText(savedPassword);
						}
					}
				}
			} else {
				LinkDeviceAddActivity.linkDevice = null;
			}
		}
	}


	/**
	 * Shows a wait dialog, posts AlexaTimeoutRunnable to run after 20 seconds, then asks
	 * DuerosActions for the device's "ALEXA" user info. Both steps happen only when uiHandler
	 * exists.
	 */
	private void startAlexaBind(DeviceInfo device) {
		String alexaLoginTip = getResources().getString(R.string.pleasewait);
		WAApplication.instance.showProgressDialog(getActivity(), true,
				alexaLoginTip);
		if (uiHandler != null) {
			uiHandler.postDelayed(new AlexaTimeoutRunnable(LinkConnectNetworkFragment.this), 20000L);
			DuerosActions.getUserInfo(device, "ALEXA",
					new DuerosUserInfoCallback(LinkConnectNetworkFragment.this, device));
		}
	}

	/**
	 * Shows the wait dialog only when showLoading is true and no refresh is running. Without a
	 * default device the dialog is dismissed at once; otherwise the status reply goes to
	 * DeviceStatusCallback.
	 */
	private void loadDeviceState(boolean showLoading) {
		if (!refreshing && showLoading) {
			WAApplication.instance.showProgressDialog(getActivity(), true,
					WAApplication.instance.getString(R.string.Please_wait));
		}
		if (WAApplication.instance.defaultDevice == null) {
			WAApplication.instance.showProgressDialog(getActivity(), false,
					null);
		} else {
			DeviceCommands.getStatus(
					WAApplication.instance.defaultDevice,
					new DeviceStatusCallback(LinkConnectNetworkFragment.this));
		}
	}

	/**
	 * SHOW_NO_TITLE finishes the whole activity; otherwise this step is popped from the back
	 * stack.
	 */
	@Override
	public final void onPrevClicked() {
		super.onPrevClicked();
		if (AppConfig.SHOW_NO_TITLE) {
			getActivity().finish();
		} else {
			if (getActivity() != null) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. passwordInput must exist, because its window
	 * token identifies the window to hide the keyboard from.
	 */
	protected final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null & imm.isActive()) {
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 2);
		}
	}




	/**
	 * Pan mode shifts the window so the focused field stays visible above the keyboard without
	 * resizing the layout. linkStore is created here, before onCreateView runs.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		linkStore = new WifiPasswordStore(getActivity());
	}


	/**
	 * Dismisses any wait dialog this step may still be showing.
	 */
	@Override
	public final void onDestroy() {
		WAApplication.instance.showProgressDialog(getActivity(), false, null);
		super.onDestroy();

	}


	/**
	 * Removes every pending message and runnable on uiHandler, including a posted Alexa timeout,
	 * then requests device status with the wait dialog.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (uiHandler != null && getActivity() != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler.removeCallbacks(refreshRunnable);
		}
		loadDeviceState(true);

	}

}
