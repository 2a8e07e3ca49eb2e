/*
 * Both buttons dismiss the activity's clearDialog first. Confirm then calls
 * CurrPlayListDragActivity.clearQueue, so the dialog is gone before the request starts, while
 * cancel does nothing else.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.view.dlg.ConfirmDialogListener;

/**
 * The buttons of the "clear the queue?" dialog; only confirm clears.
 */
final class ClearDialogListener implements ConfirmDialogListener {

    final CurrPlayListDragActivity activity;

    ClearDialogListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearDialog.dismiss();
        CurrPlayListDragActivity.clearQueue(activity);
    }

    @Override
    public void onCancel() {
        activity.clearDialog.dismiss();
    }
}
