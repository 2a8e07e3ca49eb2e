/*
 * Three outcomes, each handed the dialog so the listener can close it or keep it.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;

/**
 * Told the password typed into a FullScreenDialog, or that the user skipped it (no password) or
 * cancelled.
 */
public interface PasswordDialogListener {
    void onConfirm(Dialog dialog, String password);

    void onSkip(Dialog dialog);

    void onCancel(Dialog dialog);
}
