/*
 * Keeps the whole Amazon sign-in inside one WebView and watches each URL for the redirect that
 * carries the authorization code. The only state kept here is codeHandled. Everything else is read
 * from or written to AlexaLoginFragment: loginInfo.serverUrl, code and getAmazonTokenByCode.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the Amazon login pages in the same WebView until Amazon sends the browser to the
 * profile's redirect with "code=": then the code is cut out (up to the next "&") and exchanged
 * for tokens, once, and the redirect itself is not loaded.
 */
final class AlexaLoginWebViewClient extends WebViewClient {
    final AlexaLoginFragment fragment;
    boolean codeHandled = false;

    AlexaLoginWebViewClient(AlexaLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        int at = url.indexOf("code=");
        if (url.startsWith(fragment.loginInfo.serverUrl) && at > 0) {
            if (!codeHandled) {
                codeHandled = true;
                int end = url.indexOf('&', at);
                // For a URL ending in "?code=abc&scope=x", at points at "code=" and end at the
                // "&", so "abc" is taken. With no "&" after it, the rest of the URL is the code.
                fragment.code = end > 0 ? url.substring(at + "code=".length(), end) : url.substring(at + "code=".length());
                fragment.getAmazonTokenByCode(true);
            }
            // Repeated redirects still return true, so they are neither loaded nor exchanged a
            // second time.
            return true;
        }
        // Every other URL is loaded here and true is returned, so no link leaves this WebView for
        // another app.
        view.loadUrl(url);
        return true;
    }
}
