/*
 * Takes the dialog and the confirmed text; ConfirmDialog passes the field's trimmed text.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;

/**
 * Gets the text confirmed in an input dialog.
 */
public interface InputConfirmListener {
    void onInputConfirm(Dialog dialog, String inputText);
}
