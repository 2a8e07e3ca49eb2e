/*
 * Static factories that inflate toast_app, put the message in its text view and wrap it in a short
 * Toast. The toast is built on WAApplication.instance rather than an activity, so callers need no
 * context. The caller still has to call show().
 */
package com.galsaza.view.dlg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * The app's own toast: the message in a rounded box, made on the application context.
 */
public final class AppToast {

    public static Toast create(String message) {
        // No parent is given, so the layout's root layout params are dropped; the Toast supplies
        // its own window.
        View view = LayoutInflater.from(WAApplication.instance).inflate(R.layout.toast_app, null);
        TextView text = (TextView) view.findViewById(R.id.vtoast_msg);
        text.setText(message);
        Toast toast = new Toast(WAApplication.instance);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * As create, placed by gravity, such as Gravity.CENTER.
     */
    public static Toast createWithGravity(String message, int gravity) {
        Toast toast = create(message);
        // Zero x and y offsets place the toast exactly at the gravity position.
        toast.setGravity(gravity, 0, 0);
        return toast;
    }
}
