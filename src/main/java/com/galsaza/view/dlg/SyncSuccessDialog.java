/*
 * Sets up a ConfirmDialog in its constructor with a fixed title and message.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.view.View;

import com.galsaza.KaYo.R;

/**
 * Says that the speakers now play together, with one button that closes it.
 */
public class SyncSuccessDialog extends ConfirmDialog {

    public SyncSuccessDialog(Context context) {
        super(context);
        titleView.setText(R.string.devicelist_group_done_title);
        messageView.setText(R.string.devicelist_group_done);
        // Hiding cancel leaves the relabelled confirm button as the only way out.
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(R.string.global_confirm);
    }
}
