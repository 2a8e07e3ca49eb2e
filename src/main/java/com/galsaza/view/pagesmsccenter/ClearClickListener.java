/*
 * A tap only opens the confirmation dialog through CurrPlayListDragActivity.showClearDialog; the
 * queue is cleared later by ClearDialogListener.onConfirm, not from here.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

/**
 * The clear button: asks before the whole queue is taken away.
 */
final class ClearClickListener implements View.OnClickListener {

    final CurrPlayListDragActivity activity;

    ClearClickListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListDragActivity.showClearDialog(activity);
    }
}
