/*
 * A Dialog on the default theme, with its title bar removed and a transparent window background,
 * that inflates dlg_loading. updateMessage only sets the text view found in the constructor, so
 * the message can change while the dialog is shown.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * A small dialog with a spinner and one line of text, shown while the app waits for something.
 */
public class LoadingDialog extends Dialog {

    final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        Window window = getWindow();
        // requestFeature must come before setContentView or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A zero colour is fully transparent, so only the layout's own drawable shows, not the
        // theme's window frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_loading);
        messageView = (TextView) findViewById(R.id.vloading_msg);
    }

    /**
     * Shows message under the spinner.
     */
    public final void updateMessage(String message) {
        messageView.setText(message);
    }
}
