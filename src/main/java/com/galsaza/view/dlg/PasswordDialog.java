/*
 * Builds a titleless dialog from dlg_password in its constructor, so its views exist before it is
 * shown and can be set up right away. setTitleText and prepareInput fill it in before showing. A
 * click on either button closes it, and the text is passed on only for the OK button with a
 * callback set.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * Asks for a Wi-Fi password: OK hands the typed text to the callback and closes, Cancel closes.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final EditText passwordEdit;
    private final Button confirmButton;
    private PasswordCallback callback;

    public PasswordDialog(Context context) {
        super(context, R.style.CustomDialog);
        Window window = getWindow();
        // Window features must be requested before the content view is set, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_password);
        titleView = (TextView) findViewById(R.id.vtitle);
        passwordEdit = (EditText) findViewById(R.id.vpassword);
        confirmButton = (Button) findViewById(R.id.vconfirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.vcancel).setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** Empties the field, focuses it and brings up the keyboard. */
    public void prepareInput() {
        passwordEdit.setText("");
        passwordEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setPasswordListener(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Closing first means the callback runs with the dialog already gone; the text is passed
        // as typed, without trimming, so leading or trailing spaces stay in the password.
        dismiss();
        if (view == confirmButton && callback != null) {
            callback.onPasswordEntered(passwordEdit.getText().toString());
        }
    }
}
