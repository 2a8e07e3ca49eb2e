/*
 * Holds the state of one sign-in. The first onResume loads the authorization page in the WebView,
 * whose client is set in initViews, and getAmazonTokenByCode exchanges code through tokenCallback.
 * setAmazonAccessToken passes the tokens in tokenInfo to the speaker through accessTokenCallback,
 * and handleLoginFailure rebuilds the ready page. The two callbacks hold their own retry counts,
 * and tokens land in tokenInfo before the hand-over reads them.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.model.e.ServerConfig;
import com.galsaza.resources.TextUtils2;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Signs the speaker in to Amazon: shows Amazon's login page in a WebView for the speaker's Alexa
 * profile (loginInfo: product id in username, client id in token, client secret in deviceId,
 * redirect in serverUrl, the speaker's name as serial number in password). The page sends the
 * browser to the redirect with an authorization code; the code is exchanged for tokens, the
 * tokens are handed to the speaker, and the next Alexa page follows.
 */
public final class AlexaLoginFragment extends AlexaBaseFragment {
    /**
     * Set by the caller; while it is null, loadLoginPage shows nothing.
     */
    ServerConfig loginInfo = null;
    /**
     * Supplies the speaker item for the token hand-over and the container id for the failure page,
     * so it must be set before either runs.
     */
    AmazonFragmentArgs deviceInfo = null;
    /** The tokens the code was exchanged for. */
    AlexaLoginResult tokenInfo = new AlexaLoginResult();
    /** The authorization code cut from the redirect. */
    String code = "";
    /** Page changes after the token callbacks are posted here. */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean fromSetupFlow = false;
    private boolean firstResume = true;
    private View rootView = null;
    WebView webView;
    View loadingLayout;
    private Button backButton;
    private TextView titleView;
    /**
     * Made with the fragment, so their retry counts last across attempts until
     * getAmazonTokenByCode(true) resets them.
     */
    final AlexaTokenByCodeCallback tokenCallback = new AlexaTokenByCodeCallback(this);
    final AlexaAccessTokenCallback accessTokenCallback = new AlexaAccessTokenCallback(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_amazon_alexa_login, container, false);
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public final void initViews() {
        webView = (WebView) rootView.findViewById(R.id.id_webView);
        loadingLayout = rootView.findViewById(R.id.vlayout);
        backButton = (Button) rootView.findViewById(R.id.vback);
        titleView = (TextView) rootView.findViewById(R.id.vtitle);
        TextUtils2.setText(titleView, R.string.Sign_in_with_Amazon);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are both off by default in a WebView and are switched on here
        // for the login page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Every sign-in starts without the cookies of an earlier one.
        CookieManager.getInstance().removeAllCookies(null);
        webView.setWebViewClient(new AlexaLoginWebViewClient(this));
    }

    @Override
    public final void bindListeners() {
        backButton.setOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page is loaded once; coming back to this screen keeps the page where it was.
        if (firstResume) {
            firstResume = false;
            loadLoginPage();
        }
    }

    /**
     * Amazon's authorization page for the speaker's product, answering to the profile's redirect.
     */
    final String getLoginUrl() {
        try {
            String scopeData = "{\"alexa:all\":{\"productID\":\"" + loginInfo.username
                    + "\",\"productInstanceAttributes\":{\"deviceSerialNumber\":\"" + loginInfo.password + "\"}}}";
            // Each value is URL-encoded on its own, so the JSON and the redirect travel as single
            // query values.
            return "https://www.amazon.com/ap/oa?client_id=" + URLEncoder.encode(loginInfo.token, "UTF-8")
                    + "&scope=" + URLEncoder.encode("alexa:all", "UTF-8")
                    + "&scope_data=" + URLEncoder.encode(scopeData, "UTF-8")
                    + "&response_type=code&redirect_uri=" + URLEncoder.encode(loginInfo.serverUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    final void loadLoginPage() {
        if (loginInfo == null) {
            return;
        }
        // A reload drops any code from an earlier page, so an earlier code is not reused.
        code = "";
        // The web page replaces the loading view; getAmazonTokenByCode swaps them back.
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(getLoginUrl());
    }

    /**
     * Exchanges the code for tokens; a first attempt starts the retry count afresh, a retry keeps
     * it.
     */
    final void getAmazonTokenByCode(boolean firstAttempt) {
        // Retries pass false, keeping the counts the callbacks have reached and the loading view
        // already on screen.
        if (firstAttempt) {
            tokenCallback.resetRetryCount();
            accessTokenCallback.resetRetryCount();
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        Log.i("AMAZON_ALEXA", "getAmazonTokenByCode");
        // Sends code as it is at this moment; the answer comes to tokenCallback.
        AlexaActions.fetchAccessToken(loginInfo, code, tokenCallback);
    }

    /** Hands the tokens to the speaker. */
    static void setAmazonAccessToken(AlexaLoginFragment fragment) {
        // Reads tokenInfo as the token callback filled it.
        AlexaActions.setAccessToken(fragment.deviceInfo.deviceItem, fragment.tokenInfo.accessToken,
                fragment.tokenInfo.refreshToken, fragment.accessTokenCallback);
    }

    /** The sign-in failed: back to the ready page, from where it can be started again. */
    static void handleLoginFailure(AlexaLoginFragment fragment) {
        // A fragment no longer attached cannot navigate, so the failure is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        AlexaReadyInfoFragment readyFragment = new AlexaReadyInfoFragment();
        // The ready page gets the same device info and flow flag, so it knows the device and which
        // flow it is in.
        readyFragment.setDeviceInfo(fragment.deviceInfo);
        readyFragment.setFromLinkFlow(fragment.fromSetupFlow);
        // In the setup flow the activity is cast to LinkDeviceAddActivity; otherwise the page goes
        // into the container named in deviceInfo.
        if (fragment.fromSetupFlow) {
            ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(readyFragment, false);
        } else {
            FragmentNavigator.replaceFragment(fragment.getActivity(), fragment.deviceInfo.containerId, readyFragment, false);
        }
    }

    public final void setFromSetupFlow(boolean value) {
        this.fromSetupFlow = value;
    }

    public final boolean isFromSetupFlow() {
        return this.fromSetupFlow;
    }
}
