/*
 * A Dialog with the platform's full-screen, no-title black theme that inflates
 * dlg_full_screen_password. All three buttons share one onClick, and with no listener any of them
 * dismisses the dialog. Otherwise confirm passes the typed text, skip and cancel report
 * themselves, and the dialog stays open for the listener to close.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galsaza.KaYo.R;

/**
 * A screen-sized dialog that asks for a password: confirm hands the typed password to the
 * listener, skip asks for no password, cancel leaves it.
 */
public class FullScreenDialog extends Dialog implements View.OnClickListener {
    private final EditText passwordEdit;
    private final Button confirmButton;
    private final Button skipButton;
    private PasswordDialogListener listener;

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_full_screen_password);
        passwordEdit = (EditText) findViewById(R.id.vpassword);
        confirmButton = (Button) findViewById(R.id.vconfirm);
        skipButton = (Button) findViewById(R.id.vskip);
        confirmButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        findViewById(R.id.vcancel).setOnClickListener(this);
    }

    public void setListener(PasswordDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            dismiss();
        } else if (view == confirmButton) {
            // The text is passed untrimmed, so typed spaces are kept, and it may be empty.
            listener.onConfirm(this, passwordEdit.getText().toString());
        } else if (view == skipButton) {
            listener.onSkip(this);
        } else {
            // Any other view, which here is only the cancel button, is reported as onCancel.
            listener.onCancel(this);
        }
    }
}
