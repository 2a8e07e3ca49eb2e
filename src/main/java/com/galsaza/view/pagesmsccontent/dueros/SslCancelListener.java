/*
 * Answers an SSL error dialog's button by cancelling the pending load through the SslErrorHandler
 * it was built with.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;
    final DuerosWebViewClient owner;

    SslCancelListener(DuerosWebViewClient client, SslErrorHandler errorHandler) {
        owner = client;
        handler = errorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Cancelling the handler stops the load that raised the SSL error.
        handler.cancel();
    }
}
