/*
 * Splash screen that shows the version name, records screen metrics on the application and
 * schedules a SplashTimeoutRunnable 2500 ms later. When the overlay feature is on and API 23 or
 * later lacks overlay permission, it first opens the overlay settings screen; onActivityResult
 * then either shuts the whole app down or refreshes the floating window and schedules the
 * runnable. openMainPages starts the main pages, hands follow-up navigation to a StartupNavigator
 * thread and finishes the splash. Back goes to the home screen.
 */
package com.galsaza.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppFlags;
import config.ThemeColors;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.floatingwindow.FloatingWindowService;

public class Splash2Activity extends Activity {
	private Handler handler = new Handler();
	Context context;
	private TextView versionView;
	private Button searchButton = null;
	private ImageView logoView = null;
	/**
	 * Ties the settings-screen result back to onActivityResult.
	 */
	private final int overlayRequestCode = 1234;
	/**
	 * Set when the settings screen is opened, so onCreate does not post its own timer and only
	 * onActivityResult posts one.
	 */
	private boolean awaitingOverlayResult = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == overlayRequestCode) {
			// The request is only made on API 23 and up, where canDrawOverlays exists.
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				if (!Settings.canDrawOverlays(this)) {
					// Without the permission the app is stopped through shutdownApp, which ends
					// the process with System.exit.
					WAApplication.instance.shutdownApp();
				} else {
					FloatingWindowService.refresh(false);
					handler.postDelayed(new SplashTimeoutRunnable(this), 2500);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);// 初始化activity
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// Translucent status and navigation bars need API 19 or later.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		View contentView = View.inflate(this, R.layout.act_splash, null);
		setContentView(contentView);

		if (AppFlags.overlayEnabled) {
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				if (!Settings.canDrawOverlays(this)) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					awaitingOverlayResult = true;
					startActivityForResult(intent, overlayRequestCode);
				} else {
					FloatingWindowService.refresh(false);
				}
			} else {
				FloatingWindowService.refresh(false);
			}
		}

		versionView = (TextView) findViewById(R.id.vapp_version);
		searchButton = (Button) findViewById(R.id.vsplash_search);
		logoView = (ImageView) findViewById(R.id.vsplash_logo);

		String verName = WAApplication.instance.getVersionName();
		// Drops the last dot-separated part, e.g. "2.3.1" becomes "2.3"; a name with no dot gives
		// lastIndexOf -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
		verName = verName.substring(0, verName.lastIndexOf("."));
		versionView.setText(verName);
		if (versionView != null) {
			versionView.setTextColor(ThemeColors.primaryTextColor);
		}
		WAApplication gapp = WAApplication.instance;
		View view1 = getWindow().getDecorView();
		Rect rect1 = new Rect();
		// The visible frame's top offset is stored on the application as screenTop.
		view1.getWindowVisibleDisplayFrame(rect1);
		gapp.screenTop = rect1.top;
		// "window" is the window service; width and height come from the default display, in
		// pixels.
		WAApplication.instance.screenWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
		WAApplication.instance.screenHeight = ((WindowManager) getSystemService("window")).getDefaultDisplay().getHeight();

		// Logo and search button stay hidden for the whole splash.
		logoView.setVisibility(View.INVISIBLE);
		searchButton.setVisibility(View.GONE);
		// The splash closes itself through SplashTimeoutRunnable after 2500 ms, started once any
		// overlay-permission request has returned; onDestroy removes this callback if the activity
		// goes away first.
		if (!awaitingOverlayResult)
			handler.postDelayed(new SplashTimeoutRunnable(this), 2500);
	}

	/**
	 * Opens the main pages, starts the follow-up navigation and closes the splash.
	 */
	void openMainPages() {
		startActivity(new Intent(context, MusicContentPagersActivity.class));
		// StartupNavigator calls startActivity from this new thread, after the main pages were
		// requested.
		new Thread(new StartupNavigator(this)).start();
		finish();
	}

	@Override
	public void onDestroy() {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen; skipping super's handling means the default back action does
		// not finish the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
