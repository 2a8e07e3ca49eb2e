/*
 * Hosts a WebView for the Dueros OAuth login. onCreateView inflates the layout and binds the
 * views, the WebView settings and a DuerosWebViewClient. The first onResume calls requestLogin,
 * which shows the loading layout and sends message 1 to LoginHandler, which loads the authorize
 * page. loginParams must be set through setLoginParams before that first resume. The login fields
 * are read directly by the package's client, handler and listener classes.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.TextUtils2;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;

public final class DuerosLoginFragment extends DuerosBaseFragment {
	RelativeLayout loadingLayout = null;
	TextView titleText;
	Button backButton ;
	WebView webView ;
	private ImageView loadingIcon = null ;
	private TextView loadingText = null ;
	/**
	 * Makes onResume start the login only once per fragment instance, not every time the user
	 * returns to it.
	 */
	private boolean firstResume = true;
	WebSettings webSettings = null;
	/**
	 * Read by the client, handler and button listener for total and current, which choose how they
	 * navigate.
	 */
	QueueItem loginParams = null;
	AlexaConfig duerosConfig = null;
	AlexaDeviceStatus token = null;

	/**
	 * Bound to the thread that constructs the fragment, where handleMessage then runs.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Shared with DuerosWebViewClient: a later page start sets it to true,
	 * shouldOverrideUrlLoading clears it, and while it is true onPageFinished hides the loading
	 * layout.
	 */
	public boolean redirecting = false;
	/**
	 * Marks that the loading layout is already shown, so the next page start sets redirecting
	 * instead of showing it again.
	 */
	public boolean loadingShown = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_dueros_login, container, false);
		bindViews();
		// bindListeners installs the same kind of listener again, and the later call replaces this
		// one.
		backButton.setOnClickListener(new LoginButtonListener(this));
		return rootView;
	}

	@Override
	public final void bindViews() {		
		webView = (WebView) rootView.findViewById(R.id.id_webView);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.vlayout);
		
		//转圈Icon
		loadingIcon = (ImageView) rootView.findViewById(R.id.iv_loading);
		loadingText = (TextView) rootView.findViewById(R.id.txt_loading);
		titleText = (TextView) rootView.findViewById(R.id.vtitle);
		backButton = (Button) rootView.findViewById(R.id.vback);
		// The loading icon's background must be an AnimationDrawable or this cast fails;
		// setOneShot(false) keeps it looping.
		AnimationDrawable ad = (AnimationDrawable) loadingIcon.getBackground();
        ad.setOneShot(false);
        ad.start();
		
		// Resets the shared flags each time views are bound, so a new WebView starts with fresh
		// loading state.
		this.redirecting = false;
		this.loadingShown = false;
		
		// applyHeaderStyle hides the back button, so it is shown again right after.
		applyHeaderStyle(this.rootView);
		backButton.setVisibility(View.VISIBLE);
		if (titleText != null)
			TextUtils2.setText(titleText, WAApplication.appResources.getString(R.string.dueros_login));

		// WebView设置
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "local_obj");
		webSettings.setDomStorageEnabled(true);
		CookieSyncManager.createInstance(getContext());
		// All cookies are cleared before any page loads, so the authorize page opens with no
		// stored session.
		CookieManager.getInstance().removeAllCookie();
		webView.requestFocus();
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setSupportZoom(true); 
	    webSettings.setBuiltInZoomControls(true);
	    
		webView.setWebViewClient(new DuerosWebViewClient(this));
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The flag is cleared even when requestLogin returns early for missing params, so a later
		// resume will not retry the login.
		if (this.firstResume) {
			this.requestLogin();
			this.firstResume = false;
		}
	}

	@Override
	public final void bindListeners() {
		backButton.setOnClickListener(new LoginButtonListener(this));
	}

	@Override
	public final void applyTheme() {
	}

	private synchronized void requestLogin() {
		if (loginParams == null || loginParams.detail == null) {
			return;
		}

		// Set before the first page starts, so that page start takes the redirecting branch in the
		// client.
		this.loadingShown = true;
		loadingLayout.setVisibility(View.VISIBLE);

		Message msg = new Message();
		// LoginHandler acts only on what == 1.
		msg.what = 1; // login
		handler.sendMessage(msg);
	}


	public final void setLoginParams(QueueItem params) {
		loginParams = params;
	}

}
