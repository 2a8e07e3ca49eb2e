/*
 * Switches the password field between visible and masked input when the show-password toggle
 * changes. It hides the keyboard first, then refocuses the field with the cursor at the end.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.widget.CompoundButton;

final class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    PwdVisibilityListener(com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.hideKeyboard();
        // Checked means shown; LinkInputPwdFragment calls setChecked(true) during onCreateView, so
        // the password starts visible.
        if (isChecked) {
            fragment.pwdEdit.setInputType(145);// InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            fragment.pwdEdit.setInputType(129); // InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        // Move the cursor to the end of the text.
        fragment.pwdEdit.requestFocus();
        fragment.pwdEdit.setSelection(fragment.pwdEdit.getText().toString().length());
    }

    final com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment fragment;
}
