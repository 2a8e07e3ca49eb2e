/*
 * Two no-argument callbacks, one per button; neither is passed the dialog.
 */
package com.galsaza.view.dlg;

/**
 * Told which of a two-button dialog's buttons was tapped; it closes the dialog itself.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
}
