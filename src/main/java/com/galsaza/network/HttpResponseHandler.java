/*
 * Adapts the byte-array callbacks of AsyncHttpResponseHandler to simpler text and error callbacks
 * for subclasses to override; the base versions do nothing.
 */
package com.galsaza.network;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * A response handler that hands the reply on as text: subclasses override onSuccess(String) and
 * onFailure(Throwable), or the status-code overloads when they need the raw reply. Used as it is,
 * it ignores the reply.
 */
public class HttpResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform's default charset. A null body reaches
        // onSuccess(String) as null, so overrides must check for it.
        onSuccess(responseBody == null ? null : new String(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The status code, headers and body are dropped; only the error reaches the simpler
        // callback.
        onFailure(error);
    }

    /** The reply body as text, null when there was none. */
    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error) {
    }
}
