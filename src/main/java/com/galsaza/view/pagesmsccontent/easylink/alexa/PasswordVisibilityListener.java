/*
 * When the check box changes, toggles whether the password field shows its text, then keeps focus
 * and the cursor in the field.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final EasyLinkFragment owner;

    PasswordVisibilityListener(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.refreshPasswordState();
        // The checked and unchecked states each select a different input type.
        if (isChecked)
            owner.passwordInput.setInputType(0x91);
        else
            owner.passwordInput.setInputType(0x81);
        owner.passwordInput.requestFocus();
        // Places the cursor after the last character so that typing continues at the end.
        owner.passwordInput.setSelection(owner.passwordInput.getText().toString().length());
    }
}
