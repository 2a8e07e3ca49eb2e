/*
 * One callback per button, each given the tapped Dialog so the listener can dismiss it.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;

/**
 * Told which button of a two-button dialog was tapped; it closes the dialog itself.
 */
public interface DialogButtonListener {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
