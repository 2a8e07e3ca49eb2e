/*
 * Handles confirm and cancel for a DialogButtonListener by dismissing the Dialog it is handed
 * rather than the fragment's own messageDialog. On confirm it then calls prepareAndSend with the
 * ticket stored at construction.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.app.Dialog;

import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.view.dlg.DialogButtonListener;

final class LogDialogListener
    implements DialogButtonListener
{

    final SendDebugLogFragment fragment;
    final FeedbackTicket logData;

    @Override
    public final void onCancel(Dialog dialog)
    {
        dialog.dismiss();
    }

    @Override
    public final void onConfirm(Dialog dialog)
    {
        dialog.dismiss();
        fragment.prepareAndSend(logData);
    }

    LogDialogListener(SendDebugLogFragment sendDebugLogFragment, FeedbackTicket feedbackticket)
    {
        super();
        fragment = sendDebugLogFragment;
        logData = feedbackticket;
    }
}
