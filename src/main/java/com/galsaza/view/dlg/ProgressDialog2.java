package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * The spinner dialog with one line of text in a given colour.
 */
public class ProgressDialog2 extends Dialog {
    private final TextView messageView;

    public ProgressDialog2(Context context) {
        super(context);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_loading);
        messageView = (TextView) findViewById(R.id.vloading_msg);
    }

    public void setMessage(String message, int color) {
        messageView.setText(message);
        messageView.setTextColor(color);
    }
}
