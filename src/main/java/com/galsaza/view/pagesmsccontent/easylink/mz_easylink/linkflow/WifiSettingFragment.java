/*
 * Asks the user to join the device's Wi-Fi through the system settings screen, then continues the
 * link flow once the phone is on Wi-Fi. onCreateView records the current SSID as the application's
 * deviceName. It also lays out hints and tinted images, with variants for the voxx layout flag and
 * the no-title flag. onResume checks the connection again each time the fragment returns to the
 * foreground, including on return from the settings screen. When connected, it replaces the
 * application's defaultDevice with a new DeviceInfo built from the SSID and a local id. It fills
 * LinkDeviceAddActivity's static name and id, advances through the base class, and starts a
 * ConnectWaitThread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkStep;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import config.AppConfig;
import config.ThemeColors;
import config.AppFlags;

public final class WifiSettingFragment extends EasyLinkBaseFragment
{
	private ImageView firstImage;
	private ImageView secondImage;

	public WifiSettingFragment ()
	{
	}

	@Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout choice depends on the voxx flag at first inflation only. Later calls reuse
		// the cached view.
		if (this.rootView == null)
			this.rootView = inflater.inflate(AppConfig.useVoxxLayout?R.layout.frag_link_dev_wifi_setting_voxx:R.layout.frag_link_dev_wifi_setting_new, null);

		WifiManager wm = (WifiManager) WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		// A null connection info, a null SSID or a null formatted SSID leaves deviceName
		// unchanged.
		if (wi != null)
		{
			String cssid = wi.getSSID();
			if (cssid != null)
			{
				String wssid = NetUtils.formatSsid(cssid);
				if (wssid != null)
					WAApplication.instance.deviceName = wssid;
			}
		}

		this.settingButton = (Button) this.rootView.findViewById(R.id.btn_dev_wifi_setting);
		this.firstImage = (ImageView) this.rootView.findViewById(R.id.img1);
		this.secondImage = (ImageView) this.rootView.findViewById(R.id.img2);
		// The field is set here and later read in the no-title branch. A same-named local below
		// looks up the same view id.
		txtHint2 = (TextView) this.rootView.findViewById(R.id.txt_dev_setting_wifi_2);
		contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.content);
		cancelAllText = (TextView) this.rootView.findViewById(R.id.cancel_all);

		this.imgHint = (ImageView) this.rootView.findViewById(R.id.img_network_status);
		// This is the default hint image, and the no-title branch replaces it.
		this.imgHint.setImageResource(R.drawable.deviceaddflow_directlyconnecttips_002_an);

		String title = getString(R.string.deviceaddflow_addfail_003).toUpperCase();
		TextView tv = (TextView) this.rootView.findViewById(R.id.vtxt_title);
		if (tv != null)
			tv.setText(title);

		// Next is hidden because onResume advances on its own once Wi-Fi is connected.
		View btnNext = this.rootView.findViewById(R.id.veasy_link_next);
		if (btnNext != null)
			btnNext.setVisibility(View.INVISIBLE);
		this.settingButton.setOnClickListener(new OpenWifiSettingsClickListener(this));
		if (this.cancelAllText != null) {
			this.cancelAllText.setOnClickListener(new RetryClickListener(this));
		}
		applyStepStyle(this.rootView);
		TextView txtHint1 = (TextView) this.rootView.findViewById(R.id.txt_dev_setting_wifi_1);
		if (txtHint1 != null) {
			txtHint1.setTextColor(ThemeColors.primaryText);

			String wifiSettings = DrawableLoader.getLocalizedString("WiFi_settings");
			String nameDevice = DrawableLoader.getLocalizedString("Device_name_header");
			// The step1 template is formatted with the two localized names only when both are
			// non-empty. Otherwise the template is shown unformatted.
			if (!StringUtils.isEmpty(wifiSettings) && !StringUtils.isEmpty(nameDevice)) {
				String step1 = DrawableLoader.getLocalizedString("dev_setting_wifi_step1");
				String hintStep1 = String.format(step1, wifiSettings, nameDevice);
				txtHint1.setText(Html.fromHtml(hintStep1));
			} else {
				txtHint1.setText(Html.fromHtml(DrawableLoader.getLocalizedString("dev_setting_wifi_step1")));
			}
		}
		TextView txtHint2 = (TextView) this.rootView.findViewById(R.id.txt_dev_setting_wifi_2);
		if (txtHint2 != null) {
			txtHint2.setTextColor(ThemeColors.primaryText);
		}
		Drawable draw1 = WAApplication.instance.getResources().getDrawable(R.drawable.btn_background);
		Drawable bg = DrawableTintUtil.mutateDrawable(draw1);
		ColorStateList cs = DrawableTintUtil.createTintList(ThemeColors.buttonTintNormal, ThemeColors.buttonTintPressed);
		if (cs != null)
			DrawableCompat.setTintList(bg, cs);
		if (draw1 != null && this.settingButton != null) {
			this.settingButton.setBackground(bg);
			this.settingButton.setTextColor(ThemeColors.buttonTextColor);
		}
		// The same drawable name is loaded separately for each image, and each copy is tinted with
		// the accent colour on its own.
		Drawable bdFirst = DrawableLoader.getDrawable("devicemanage_devicerename_002_selected");
		if (this.firstImage != null && bdFirst != null) {
			Drawable tintD = DrawableTintUtil.mutateDrawable(bdFirst);
			if (tintD != null)
				DrawableCompat.setTint(tintD, ThemeColors.accentColor);
			this.firstImage.setImageDrawable(tintD);
		}
		Drawable bdSecond = DrawableLoader.getDrawable("devicemanage_devicerename_002_selected");
		if (this.secondImage != null && bdSecond != null) {
			Drawable tintD = DrawableTintUtil.mutateDrawable(bdSecond);
			if (tintD != null)
				DrawableCompat.setTint(tintD, ThemeColors.accentColor);
			this.secondImage.setImageDrawable(tintD);
		}
		if (cancelAllText != null) {
			cancelAllText.setTextColor(ThemeColors.cancelTextColor);
		}

		if (AppConfig.useVoxxLayout) {
			TextView txtHintImg = (TextView) this.rootView.findViewById(R.id.txt_dev_setting_img_hint);
			if (txtHintImg != null)
				txtHintImg.setTextColor(ThemeColors.primaryText);

			// Either hide flag hides the image hint text in voxx layout.
			if (AppConfig.hideHintOne || AppConfig.hideHintTwo)
				txtHintImg.setVisibility(View.GONE);
		}
		else if(AppConfig.SHOW_NO_TITLE)
		{
			// This branch runs only when the voxx layout is off.
			this.imgHint.setScaleType(ImageView.ScaleType.CENTER_CROP);

			this.cancelAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
			this.settingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_bigger));
			// This size is in dp, while the two sizes above are pixel values read from a dimension
			// resource.
			txtHint1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			// A stepIndex of 1 selects the halo2 hint text and image. Any other value selects the
			// plain variant.
			if (LinkDeviceAddActivity.stepIndex == 1)
			{
				txtHint1.setText(getResources().getString(R.string.zolo_wifisetting_hint_halo2));
				Drawable drawable = DrawableLoader.getDrawable("deviceaddflow_directlyconnecttips_002_an_halo2");
				this.imgHint.setImageDrawable(drawable);
			}
			else
			{
				txtHint1.setText(getResources().getString(R.string.zolo_wifisetting_hint_halo));
				Drawable drawable = DrawableLoader.getDrawable("deviceaddflow_directlyconnecttips_002_an");
				this.imgHint.setImageDrawable(drawable);
			}
			// dp values are converted to pixels with rounding. 30dp at density 2.0 gives 60.5,
			// cast to 60px. At density 1.5 it gives 45.5, cast to 45px.
			int marginTop = (int)(30*WAApplication.instance.getResources().getDisplayMetrics().density + 0.5f);
			this.contentLayout.setPadding(0, marginTop, 0, 0);

			if (firstImage != null)
			{
				// Fresh params drop any positioning rules the layout file gave this image. Only a
				// 20dp left margin remains.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				marginTop = (int)(20*WAApplication.instance.getResources().getDisplayMetrics().density + 0.5f);
				lp.setMargins(marginTop, 0, 0, 0);

				firstImage.setLayoutParams(lp);
				this.firstImage.setImageResource(R.drawable.deviceaddflow_passwordinput_001_an);
			}
			if (secondImage != null)
			{
				this.secondImage.setVisibility(View.GONE);
			}
			if (this.txtHint2 != null)
			{
				this.txtHint2.setVisibility(View.GONE);
			}

			// The existing params are reused, so layout rules are kept. The margins become 40dp on
			// top and 0 on the other sides.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.imgHint.getLayoutParams();
			marginTop = (int)(40*this.getResources().getDisplayMetrics().density + 0.5f);
			lp.setMargins(0, marginTop, 0, 0);
			this.imgHint.setLayoutParams(lp);
		}

		// Prev is hidden before binding and shown again after binding only in the no-title mode.
		View btnPrev = this.rootView.findViewById(R.id.veasy_link_prev);
		if(btnPrev != null)
			btnPrev.setVisibility(View.INVISIBLE);
		bindStepButtons(this.rootView);
		if (AppConfig.SHOW_NO_TITLE)
		{
			btnPrev = this.rootView.findViewById(R.id.veasy_link_prev);
			if (btnPrev != null)
				btnPrev.setVisibility(View.VISIBLE);
		}
		return this.rootView;
	}

	@Override public void onResume()
	{
		super.onResume();

		if(NetUtils.isWifiConnected())
		{
			// While Wi-Fi is connected, every resume discards the previous default device and
			// builds a new one.
			WAApplication.instance.defaultDevice = new DeviceInfo();

			String id = DeviceIdUtils.getDeviceId(getActivity());

			WAApplication.instance.defaultDevice.uuid = id;

			WifiManager wm = null;
			WifiInfo wi = null;

			wm = (WifiManager)WAApplication.instance.getSystemService(Context.WIFI_SERVICE);
			wi = wm.getConnectionInfo();
			// getSSID usually returns the name wrapped in double quotes, and stripQuotes is
			// applied before the value is stored.
			String ssid = WAApplication.stripQuotes(wi.getSSID());

			WAApplication.instance.defaultDevice.name = ssid;
			WAApplication.instance.defaultDevice.ssid = ssid;
			// The same SSID serves as both the link name and the link id.
			LinkDeviceAddActivity.linkDeviceName = ssid;
			LinkDeviceAddActivity.linkDeviceId = ssid;

			// The base method is called directly rather than this class's onNextClicked. That way
			// only one ConnectWaitThread starts per resume.
			super.onNextClicked();

			Thread waitDevThread = new ConnectWaitThread(this);
			waitDevThread.start();

		}
		else
		{
			View btnNext = this.rootView.findViewById(R.id.veasy_link_next);
			if(btnNext != null)
				btnNext.setVisibility(View.INVISIBLE);
			// When not connected, the user is steered back to the settings button.
			this.settingButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected boolean prepareStep()
	{
		// This step always reports false to the base class.
		return false;
	}

	@Override
	public void onNextClicked()
	{
		// Each Next click starts another wait thread, in addition to any that onResume started.
		super.onNextClicked();

		Thread waitDevThread = new ConnectWaitThread(this);
		waitDevThread.start();
	}


	@Override
	public void onPrevClicked()
	{
		super.onPrevClicked();
		// In no-title mode or with the back-stack flag, the fragment back stack is popped.
		// Otherwise the activity jumps to the LINK_FAILED step. Only the first branch checks that
		// the activity is present.
		if(AppConfig.SHOW_NO_TITLE && getActivity()!=null)
			getActivity().getSupportFragmentManager().popBackStack();
		else if (AppFlags.useBackStack)
		{
			getActivity().getSupportFragmentManager().popBackStack();
		}
		else
			((LinkDeviceAddActivity)getActivity()).showStep(LinkStep.LINK_FAILED);
	}

	@Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

	/**
	 * Holds the cached inflated layout that onCreateView reuses.
	 */
	private View rootView = null;
	private Button settingButton = null;

	private RelativeLayout contentLayout;
	private TextView txtHint2;
	private TextView cancelAllText;
	private ImageView imgHint;
}
