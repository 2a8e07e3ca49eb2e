/*
 * A click listener that holds its EditAliasDialog; any click it gets dismisses that dialog, and no
 * result is passed anywhere.
 */
package com.galsaza.view.dlg;

import android.view.View;

/**
 * The cancel button of the alias dialog closes it.
 */
final class AliasCancelListener implements View.OnClickListener {
    final EditAliasDialog dialog;

    AliasCancelListener(EditAliasDialog aliasDialog) {
        dialog = aliasDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
