/*
 * Keeps at most one confirm dialog in a static field. show() closes any earlier dialog, then
 * builds a new ConfirmDialog, fills its texts and routes its buttons through ButtonRelay. The
 * field is cleared both by dismiss() and by the dialog's dismiss listener, so a later show() never
 * reuses a closed dialog. Everything here touches views and unsynchronized static state, so calls
 * belong on the main thread.
 */
package com.galsaza.view.pagesmsccontent.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.ConfirmDialogListener;
import com.galsaza.view.dlg.DialogButtonListener;

/**
 * One question at a time, in a ConfirmDialog: a title, a message, a cancel and a confirm button.
 * The buttons go to the listener, which closes the dialog with dismiss().
 */
public final class CommonDialog {
    private static ConfirmDialog dialog = null;

    private CommonDialog() {
    }

    public static void show(Activity activity, String title, String message, String cancelText,
            String confirmText, ConfirmDialogListener listener) {
        // Closing the earlier dialog first keeps the rule of one question on screen.
        dismiss();
        dialog = new ConfirmDialog(activity);
        dialog.titleView.setText(title);
        dialog.messageView.setText(message);
        dialog.cancelButton.setText(cancelText);
        dialog.confirmButton.setText(confirmText);
        dialog.listener = new ButtonRelay(listener);
        // The owner is kept so dismiss() can tell whether the activity is already destroyed.
        dialog.setOwnerActivity(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The dialogs are compared by identity because an old dialog's dismiss callback
                // can arrive after show() has stored a new one. Only the dialog the callback
                // belongs to is cleared.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    /** Closes the question shown, if any. */
    public static void dismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // A destroyed activity's window is gone, so the dialog is not dismissed then. The
            // field is cleared either way.
            if (owner == null || !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /** Passes the ConfirmDialog's buttons on to a ConfirmDialogListener. */
    static final class ButtonRelay implements DialogButtonListener {
        final ConfirmDialogListener listener;

        ButtonRelay(ConfirmDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm(Dialog d) {
            // The Dialog argument is not passed on; the listener gets no handle on the dialog.
            listener.onConfirm();
        }

        @Override
        public void onCancel(Dialog d) {
            listener.onCancel();
        }
    }
}
