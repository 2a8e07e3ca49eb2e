/*
 * Builds a titleless dialog from dlg_prompt in the constructor, and setMessage prefills the field.
 * Unlike PasswordDialog, it does not close itself once a listener is set; the listener gets the
 * dialog and decides.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galsaza.KaYo.R;

/**
 * Asks for one line of text, which starts as the message given; confirm hands the text to the
 * listener, trimmed.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private final EditText inputEdit;
    private final Button confirmButton;
    private InputDialogListener listener;

    public PromptDialog(Context context) {
        super(context, R.style.CustomDialog);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_prompt);
        inputEdit = (EditText) findViewById(R.id.vinput);
        confirmButton = (Button) findViewById(R.id.vconfirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.vcancel).setOnClickListener(this);
    }

    public void setMessage(String message) {
        inputEdit.setText(message);
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, either button only closes the dialog.
        if (listener == null) {
            dismiss();
        } else if (view == confirmButton) {
            // Trimmed, so "  Kitchen " arrives as "Kitchen" and a field of only spaces arrives as
            // an empty string; the dialog stays open.
            listener.onConfirm(this, inputEdit.getText().toString().trim());
        } else {
            listener.onCancel(this);
        }
    }
}
