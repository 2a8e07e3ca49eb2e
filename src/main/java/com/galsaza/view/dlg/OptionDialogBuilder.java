/*
 * A builder that holds one Dialog at a time. reset must be called first, since it creates the
 * dialog and finds the title view and option container that every other method uses. Each
 * addOption inflates a row, appends it below the earlier ones and binds its listener. show
 * displays the current dialog. Calling reset again replaces the dialog, so options added before
 * belong to the old one.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * Builds a dialog with a title and a list of options, each a line of text in its colour; choosing
 * one closes the dialog and tells its listener.
 */
public class OptionDialogBuilder {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout optionsLayout;

    public OptionDialogBuilder(Context context) {
        this.context = context;
    }

    /** Starts a new dialog with no title and no options. */
    public OptionDialogBuilder reset() {
        dialog = new Dialog(context, R.style.CustomDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dlg_options);
        titleView = (TextView) dialog.findViewById(R.id.vtitle);
        optionsLayout = (LinearLayout) dialog.findViewById(R.id.voptions);
        // Both ways of cancelling start off; enableOutsideCancel and enableBackCancel turn them on
        // for the current dialog only.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return this;
    }

    /** A tap outside the dialog closes it. */
    public OptionDialogBuilder enableOutsideCancel() {
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /** Back closes the dialog. */
    public OptionDialogBuilder enableBackCancel() {
        dialog.setCancelable(true);
        return this;
    }

    public OptionDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Options appear top to bottom in the order they are added.
     */
    public OptionDialogBuilder addOption(String text, int color, final OptionSelectListener listener) {
        TextView option = (TextView) View.inflate(context, R.layout.item_dialog_option, null);
        option.setText(text);
        option.setTextColor(color);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog field is read when the row is tapped, not when the row was added, so
                // after a later reset this dismisses the newer dialog. The dialog is dismissed
                // before the listener runs.
                dialog.dismiss();
                listener.onSelect();
            }
        });
        optionsLayout.addView(option);
        return this;
    }

    /**
     * reset must have run first, or dialog is still null.
     */
    public void show() {
        dialog.show();
    }
}
