/*
 * Answers an SSL error dialog's button by letting the pending load continue through the
 * SslErrorHandler it was built with.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;
    final DuerosWebViewClient owner;

    SslProceedListener(DuerosWebViewClient client, SslErrorHandler errorHandler) {
        owner = client;
        handler = errorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Proceeding continues loading the page despite the SSL error.
        handler.proceed();
    }
}
