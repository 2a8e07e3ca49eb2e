/*
 * Two callbacks: confirm gets the dialog and its typed text, cancel gets the dialog alone.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;

/**
 * Told the text typed into an input dialog when it is confirmed, or that it was cancelled.
 */
public interface InputDialogListener {
    void onConfirm(Dialog dialog, String input);

    void onCancel(Dialog dialog);
}
