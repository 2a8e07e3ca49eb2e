/*
 * A Dialog that inflates dlg_confirm and exposes its views as public fields, so callers can change
 * them directly. Both buttons route to onClick. On confirm, the trimmed input text first goes to
 * inputListener when one is set. The tap then goes to listener, or closes the dialog when listener
 * is null. The input field is looked up and made visible only on the first setInputText or setHint
 * call. reset clears texts and listeners so one instance can serve again, and release hides the
 * soft keyboard from an activity's window.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * A question with a title, a message and a confirm and a cancel button. The buttons go to
 * listener; without one they just close the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;
    /** The row that holds the two buttons. */
    public View buttonLayout;
    public DialogButtonListener listener;

    public ConfirmDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        // requestFeature must come before setContentView or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A zero colour is fully transparent, so only the layout's own background shows, not the
        // theme's window frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_confirm);
        titleView = (TextView) findViewById(R.id.vtitle);
        messageView = (TextView) findViewById(R.id.vmessage);
        confirmButton = (Button) findViewById(R.id.vconfirm);
        cancelButton = (Button) findViewById(R.id.vcancel);
        // The button row is taken to be the confirm button's direct parent in dlg_confirm.
        buttonLayout = (View) confirmButton.getParent();
        iconView = (ImageView) findViewById(R.id.vicon);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This runs before the listener branch, so when both are set the input callback fires
        // first and the button listener still runs after it.
        if (view == confirmButton && inputListener != null) {
            inputListener.onInputConfirm(this, inputView.getText().toString().trim());
        }
        // With no listener, either button simply dismisses. With a listener, the dialog stays open
        // and the listener must dismiss it.
        if (listener == null) {
            dismiss();
        } else if (view == confirmButton) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }

    // ---- text input (the music folder dialog of My Music) -----------------------------------

    /** The text field, shown once setInputText or setHint is called. */
    public EditText inputView;
    /** Gets the entered text when confirm is tapped, before listener. */
    public InputConfirmListener inputListener;

    public void setInputText(String text) {
        input().setText(text);
    }

    public void setHint(String hint) {
        input().setHint(hint);
    }

    private EditText input() {
        if (inputView == null) {
            // The field is looked up once, then cached in inputView.
            inputView = (EditText) findViewById(R.id.vinput);
        }
        // It is made visible on every call, so setting text or a hint always reveals the field.
        inputView.setVisibility(View.VISIBLE);
        return inputView;
    }

    /** Clears the texts and listeners of an earlier use. */
    public void reset() {
        // Visibility is left as it is: a title, input field or hidden button set earlier stays
        // that way.
        titleView.setText("");
        messageView.setText("");
        if (inputView != null) {
            inputView.setText("");
        }
        listener = null;
        inputListener = null;
    }

    /** Takes the keyboard the text field opened off the activity's window. */
    public void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the activity's decor view token rather than the text field's.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    // ---- the play screens' prompts (subscribe, remove favourite) ------------------------------

    /** Sets the title and shows it. */
    public void setTitleText(String title) {
        titleView.setText(title);
        // The title is made visible here because it may have been hidden, as FavoriteDialog does
        // in its constructor.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Shows both buttons, or only confirm. */
    public void showCancelButton(boolean show) {
        // GONE, not INVISIBLE, so the hidden button takes no room in the row.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnButtonClickListener(DialogButtonListener buttonListener) {
        listener = buttonListener;
    }

    // ---- the setup pages' failure prompt (an icon above the message) --------------------------

    /** The icon above the message; hidden until a page shows it. */
    public ImageView iconView;

    /** Lays the button row out again after a button's text or visibility changed. */
    public void refreshButtons() {
        buttonLayout.requestLayout();
    }
}
