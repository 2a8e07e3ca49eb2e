/*
 * Follows the login WebView's navigation and drives the loading layout through the fragment's
 * loadingShown and redirecting flags. When a finished page URL contains "code=", it extracts the
 * authorization code once and stores it in the fragment's token. It then builds a
 * LoginRequestFragment from the fragment's params, config and token, and shows it in the way
 * loginParams.total selects. Load errors hide the loading layout.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class DuerosWebViewClient extends WebViewClient {
    final DuerosLoginFragment fragment;
    String codeMarker = "code=";
    String scopeMarker = "&scope";
    /**
     * Stays true after the first code URL, so a repeated finish of the redirect page does not
     * navigate a second time.
     */
    boolean codeHandled = false;

    @Override
    public final void onPageFinished(WebView view, final String url) {
        if (fragment.redirecting) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        if (url.contains(codeMarker)) {
            if (!this.codeHandled) {
                this.codeHandled = true;

                // For ".../cb?code=abc123&scope=basic", the code runs from just after "code=" to
                // "&scope", giving "abc123". Without "&scope" the rest of the URL is taken, so
                // "?code=xyz&state=1" yields "xyz&state=1".
                int start = url.indexOf(codeMarker) + this.codeMarker.length();
                int end = url.indexOf(this.scopeMarker, start);

                String code = "";
                if (end > 0) {
                    code = url.substring(start, end);
                } else {
                    code = url.substring(start);
                }
                Log.i("MUZO-UI", "Dueros Login onPageFinished code received");

                // An existing token object is reused and only its code is overwritten.
                if (fragment.token == null) {
                    fragment.token = new AlexaDeviceStatus();
                }
                fragment.token.code = code;

                LoginRequestFragment frdraagment = new LoginRequestFragment();
                frdraagment.loginState = fragment.loginParams;
                frdraagment.tokenInfo = fragment.duerosConfig;
                frdraagment.tokenResponse = fragment.token;
                // total 1 requires the host activity to be a LinkDeviceAddActivity, because of the
                // cast. Totals 2 and 0 replace the fragment in container loginParams.current. Any
                // other total navigates nowhere, although codeHandled is already set.
                if (fragment.loginParams.total == 1) {
                    ((LinkDeviceAddActivity) fragment.getActivity()).showFragment(frdraagment, true);
                } else if (fragment.loginParams.total == 2) {
                    FragmentNavigator.replaceFragment(fragment.getActivity(), fragment.loginParams.current,
                            frdraagment, false);
                } else if (fragment.loginParams.total == 0) {
                    FragmentNavigator.replaceFragment(fragment.getActivity(), fragment.loginParams.current,
                            frdraagment, false);
                }
                super.onPageFinished(view, url);
            }
        } else {
            super.onPageFinished(view, url);
        }
    }

    DuerosWebViewClient(DuerosLoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The first page start shows the loading layout; later starts, or any start after
        // requestLogin set loadingShown, mark a redirect instead.
        if (!fragment.loadingShown) {
            fragment.loadingShown = true;
            fragment.loadingLayout.setVisibility(View.VISIBLE);
        }
        else {
            fragment.redirecting = true;
        }
    }


    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("MUZO-UI", "Dueros onReceivedError:");
        // Hides the loading layout on any load error, and leaves redirecting unchanged.
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        // Defers to the default WebViewClient handling, which cancels the load.
        super.onReceivedSslError(webview, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link in this same WebView and returns true to mark the load handled.
        // Clearing redirecting here means the next page start sets it again.
        view.loadUrl(url);
        fragment.redirecting = false;
        return true;
    }

}
