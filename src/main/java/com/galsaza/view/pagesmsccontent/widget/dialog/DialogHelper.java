/*
 * Builds a ConfirmDialog, sets its title, message and two button labels, gives it the listener and
 * shows it. The private constructor means the class is used only through its static method.
 */
package com.galsaza.view.pagesmsccontent.widget.dialog;

import android.app.Activity;

import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.DialogButtonListener;

/**
 * Shows a question with two buttons in the app's dialog style.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void show(Activity activity, String title, String message, String confirm, String cancel,
            DialogButtonListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.titleView.setText(title);
        dialog.messageView.setText(message);
        dialog.confirmButton.setText(confirm);
        dialog.cancelButton.setText(cancel);
        dialog.listener = listener;
        dialog.show();
    }
}
