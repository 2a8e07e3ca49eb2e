/*
 * Inflates dlg_premium in onCreate, which Android runs on the first show, and keeps the title,
 * message and three buttons in public fields. The setters write straight into those views. The two
 * button layouts come from toggling the visibility of the centre button against the pair. One
 * click handler routes every button to whichever of the two listeners applies.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * A message with a title and either one centred button or a negative and a positive button. Its
 * views exist once it is shown, so callers show it first and fill it in after. Setting the text of
 * the negative or positive button switches it to two buttons.
 */
public class PremiumDialog extends Dialog implements View.OnClickListener {
    /**
     * Public so callers can style the views directly; all of them are null until onCreate has run.
     */
    public TextView titleView;
    public TextView messageView;
    public Button centerButton;
    public Button negativeButton;
    public Button positiveButton;
    private View.OnClickListener centerListener;
    private ConfirmDialogListener buttonListener;

    public PremiumDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_premium);
        titleView = (TextView) findViewById(R.id.vtitle);
        messageView = (TextView) findViewById(R.id.vmessage);
        centerButton = (Button) findViewById(R.id.vcenter);
        negativeButton = (Button) findViewById(R.id.vcancel);
        positiveButton = (Button) findViewById(R.id.vconfirm);
        centerButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * Overrides Dialog's own title so the text lands in the layout's title view, because
     * FEATURE_NO_TITLE removes the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Text and colour go to this button only; one call to either setter is enough to hide the
     * centre button.
     */
    public void setNegativeButtonText(String text, int color) {
        showTwoButtons();
        negativeButton.setText(text);
        negativeButton.setTextColor(color);
    }

    public void setPositiveButtonText(String text, int color) {
        showTwoButtons();
        positiveButton.setText(text);
        positiveButton.setTextColor(color);
    }

    /** Whether Back closes the dialog. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
    }

    /** Listens to the centred button. */
    public void setDialogListener(View.OnClickListener listener) {
        centerListener = listener;
    }

    /** Listens to the negative and positive buttons. */
    public void setDialogListener(ConfirmDialogListener listener) {
        buttonListener = listener;
    }

    /** Leaves the dialog without its title. */
    public void hideTitleBar() {
        titleView.setVisibility(View.GONE);
    }

    /** Shows the negative and positive buttons, or only the centred one. */
    public void showCancelButton(boolean show) {
        if (show) {
            showTwoButtons();
        } else {
            centerButton.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
        }
    }

    private void showTwoButtons() {
        centerButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
    }

    /** Without a listener a button just closes the dialog. */
    @Override
    public void onClick(View view) {
        if (view == centerButton) {
            if (centerListener != null) {
                centerListener.onClick(view);
            } else {
                dismiss();
            }
        } else if (buttonListener == null) {
            dismiss();
        } else if (view == positiveButton) {
            buttonListener.onConfirm();
        } else {
            buttonListener.onCancel();
        }
    }
}
