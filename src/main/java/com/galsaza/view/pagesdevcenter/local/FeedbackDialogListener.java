/*
 * Closes the debug-log form's one-button message dialog. If a send has already succeeded
 * (owner.sentOk), it also leaves the screen: it finishes the host activity when finishOnClose is
 * set, and otherwise pops the fragment back stack.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.galsaza.view.dlg.DialogButtonListener;

final class FeedbackDialogListener implements DialogButtonListener {
    final SendDebugLogFragment owner;

    FeedbackDialogListener(SendDebugLogFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        if (owner.sentOk) {
            if (owner.finishOnClose) {
                owner.getActivity().finish();
            } else {
                FragmentActivity act = owner.getActivity();
                if (act != null && act.getSupportFragmentManager() != null) {
                    act.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }
}
