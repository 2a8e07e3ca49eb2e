/*
 * Answers the send-log confirmation dialog. Cancel only dismisses the fragment's messageDialog;
 * confirm dismisses it and then passes the FeedbackTicket captured at construction to
 * prepareAndSend.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.view.dlg.ConfirmDialogListener;

final class LogDialogCallback
    implements ConfirmDialogListener
{

    final SendDebugLogFragment fragment;
    final FeedbackTicket logData;

    @Override
    public final void onCancel()
    {
        fragment.messageDialog.dismiss();
    }

    @Override
    public final void onConfirm()
    {
        fragment.messageDialog.dismiss();
        fragment.prepareAndSend(logData);
    }

    /**
     * Both references are fixed here and used on every later callback.
     */
    LogDialogCallback(SendDebugLogFragment sendDebugLogFragment, FeedbackTicket feedbackticket)
    {
        super();
        fragment = sendDebugLogFragment;
        logData = feedbackticket;
    }
}
