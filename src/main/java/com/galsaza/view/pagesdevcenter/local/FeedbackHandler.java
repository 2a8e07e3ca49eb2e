/*
 * Runs on the main thread's message loop once a feedback send ends, and turns the result code in
 * msg.what into UI. Before branching, it stops the fragment's countdown and hides the loading
 * indicator. After the branch, it clears the fragment's send flags and confirmationId, so the next
 * send starts from a clean state. This includes unknown codes, which skip every case.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.galsaza.KaYo.R;
import com.galsaza.action.log.FeedbackTicket;
import com.galsaza.action.log.LogManager;
import com.galsaza.app.WAApplication;

import config.AppConfig;

final class FeedbackHandler extends Handler {
    final SendDebugLogFragment owner;

    FeedbackHandler(SendDebugLogFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Null until sendFeedback has created a countdown. Cancelling it here keeps a late timeout
        // from acting on a send that has already ended.
        if (owner.timeoutTimer != null) {
            owner.timeoutTimer.cancel();
        }

        // Called with false, this is the counterpart of the true call in prepareAndSend. It hides
        // the loading indicator that was shown there.
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        
        switch (msg.what) {
            // Code -2 builds a ticket from the form's current text and hands it to LogManager. It
            // then closes the screen without showing a dialog, choosing between finishing the
            // activity and popping the back stack.
            case -2:
                FeedbackTicket ticket = new FeedbackTicket();
                ticket.subject = owner.subjectEdit.getText().toString();
                ticket.email = owner.emailEdit.getText().toString();
                ticket.description = owner.descEdit.getText().toString();

                LogManager.getInstance().submitTicket(ticket);
                
                if (owner.finishOnClose) {
                    owner.getActivity().finish();
                } else {
                    FragmentActivity act = owner.getActivity();
                    if (act != null && act.getSupportFragmentManager() != null) {
                        act.getSupportFragmentManager().popBackStack();
                    }
                }
                break;
                
            // Code -1 shows the failure toast, but only when AppConfig.SHOW_NO_TITLE is off. In
            // that mode nothing is shown.
            case -1:
                if (!AppConfig.SHOW_NO_TITLE) {
                    String failMsg = WAApplication.instance.getResources()
                        .getString(R.string.feedback_txt_012);
                    Toast.makeText(owner.getActivity(), failMsg, Toast.LENGTH_SHORT).show();
                }
                break;
                
            // Code 1 counts as success only when confirmationId has been filled in. An empty id
            // falls through to the same failure toast as code -1.
            case 1:
                if (!TextUtils.isEmpty(owner.confirmationId)) {
                    // This flag must be set before the confirmation dialog appears, because
                    // FeedbackDialogListener reads it on confirm to decide whether to leave the
                    // screen.
                    owner.markSent();
                    LogManager.getInstance().clearLogs();
                    
                    owner.showConfirmationId(owner.confirmationId);
                    
                    owner.subjectEdit.setText("");
                    owner.emailEdit.setText("");
                    owner.descEdit.setText("");
                } else if (!AppConfig.SHOW_NO_TITLE) {
                    String errorMsg = WAApplication.instance.getResources()
                        .getString(R.string.feedback_txt_012);
                    Toast.makeText(owner.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        
        // Runs after every case, including the early exits taken by the success and failure paths.
        owner.sendInProgress = false;
        owner.waitingResult = false;
        owner.confirmationId = "";
    }
}
