/*
 * Answers the sign-out confirmation. Cancelling only closes the dialog. Confirming shows a
 * progress dialog, schedules its removal, starts the logout with an AlexaLogOutCallback, and then
 * closes the confirmation dialog.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.KaYo.R;
import com.galsaza.action.alexa.AlexaActions;
import com.galsaza.app.WAApplication;
import com.galsaza.view.dlg.ConfirmDialogListener;
import com.galsaza.view.pagesmsccontent.common.dialog.CommonDialog;

final class SignOutConfirmListener implements ConfirmDialogListener {
    final AmazonVoiceFragment fragment;

    SignOutConfirmListener(AmazonVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        CommonDialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        // Show a "please wait" dialog
        String pleaseWaitText = this.fragment.resources.getString(R.string.pleasewait);
        WAApplication.instance.showProgressDialog(this.fragment.getActivity(), true, pleaseWaitText);

        // Both the timeout and the logout call depend on the handler. The progress dialog is first
        // hidden by LoadingHideTask or by AlexaLogOutCallback, whichever runs first.
        if (this.fragment.handler != null) {
            // Hide the loading dialog after 20 seconds
            this.fragment.handler.postDelayed(new LoadingHideTask(this.fragment), 20000);

            // Initiate logout from Alexa services
            AlexaActions.logOut(this.fragment.device.deviceItem, new AlexaLogOutCallback(this.fragment));
        }

        // Dismiss the confirmation dialog
        CommonDialog.dismiss();
    }
}
