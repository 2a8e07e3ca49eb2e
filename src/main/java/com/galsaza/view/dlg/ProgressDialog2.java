/*
 * Adds a message with a colour on top of LoadingDialog.
 */
package com.galsaza.view.dlg;

import android.content.Context;

/**
 * The spinner dialog with one line of text in a given colour.
 */
public class ProgressDialog2 extends LoadingDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }

    /**
     * The text goes through the base class's updateMessage, and the colour is then set on its
     * messageView.
     */
    public void setMessage(String message, int color) {
        updateMessage(message);
        messageView.setTextColor(color);
    }
}
