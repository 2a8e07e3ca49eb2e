/*
 * A TextWatcher on the alias field of an EditAliasDialog. Only afterTextChanged acts: after each
 * edit it switches the dialog's confirmView on or off. The other two callbacks do nothing.
 */
package com.galsaza.view.dlg;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the alias dialog be confirmed only while the name is not blank.
 */
final class AliasTextWatcher implements TextWatcher {
    final EditAliasDialog dialog;

    AliasTextWatcher(EditAliasDialog aliasDialog) {
        dialog = aliasDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of trim, a name made only of spaces counts as blank and keeps confirm disabled,
        // while " a " enables it.
        dialog.confirmView.setEnabled(s.toString().trim().length() > 0);
    }
}
