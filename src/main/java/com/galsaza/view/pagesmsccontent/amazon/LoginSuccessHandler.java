/*
 * The handler is bound to the main looper whatever thread builds it, so the tasks posted to it may
 * touch the page's views.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the delayed tasks of the login success page on the main thread.
 */
final class LoginSuccessHandler extends Handler {
    final AlexaLoginSuccessFragment fragment;

    LoginSuccessHandler(AlexaLoginSuccessFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }
}
