/*
 * A ConfirmDialog that hides the title view when built and adds setters for the message colour and
 * both button labels; build() is empty.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.view.View;

/**
 * A question without a title, with a cancel and a confirm button (e.g. "remove this favourite?").
 */
public class FavoriteDialog extends ConfirmDialog {

    public FavoriteDialog(Context context) {
        super(context);
        // The title is hidden after the parent constructor has found the views; setTitleText would
        // show it again.
        titleView.setVisibility(View.GONE);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setButtonTexts(String cancel, String confirm) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    // ---- the about-device page's call -------------------------------------------------------

    /**
     * Ends the setup before show(). The views are made in the constructor, so the texts and buttons
     * set so far already show and nothing is left to do.
     */
    public void build() {
    }
}
