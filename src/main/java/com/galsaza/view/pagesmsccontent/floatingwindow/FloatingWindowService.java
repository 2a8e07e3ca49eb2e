/*
 * The static showWindow flag carries the wanted state. refresh writes it and starts the service,
 * and each onStartCommand compares it with whether floatingView exists, adding or removing the
 * view to match. Repeated calls with the same value therefore change nothing. onDestroy removes
 * any view still attached.
 */
package com.galsaza.view.pagesmsccontent.floatingwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * Keeps the app's floating window, a small button drawn over other apps (it needs the overlay
 * permission). refresh starts the service if needed and shows or hides the window.
 */
public class FloatingWindowService extends Service {

    /** Whether the window is to be shown; refresh sets it, the service follows it. */
    static boolean showWindow = false;

    private WindowManager windowManager;
    private View floatingView = null;

    /**
     * The flag is written before the start request because onStartCommand reads it. Starting a
     * service that is already running just delivers another onStartCommand.
     */
    public static void refresh(boolean show) {
        showWindow = show;
        WAApplication app = WAApplication.instance;
        app.startService(new Intent(app, FloatingWindowService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checking floatingView keeps a second show from adding the same view twice, which
        // WindowManager does not allow. A hide with no view does nothing.
        if (showWindow && floatingView == null) {
            floatingView = LayoutInflater.from(this).inflate(R.layout.floating_window, null);
            windowManager.addView(floatingView, createLayoutParams());
        } else if (!showWindow && floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        // If the process is killed, the service is not recreated. The window comes back only
        // through another refresh.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    private static WindowManager.LayoutParams createLayoutParams() {
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // WRAP_CONTENT sizes the window to the button. FLAG_NOT_FOCUSABLE lets key input go to the
        // app underneath, and TRANSLUCENT allows transparent pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the end edge of the screen and centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return params;
    }
}
