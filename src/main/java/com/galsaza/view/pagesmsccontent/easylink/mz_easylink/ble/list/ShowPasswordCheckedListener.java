/*
 * Acts on the owner's pwdInput field, so the fragment must have that field set before the toggle
 * first changes.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the password as plain text while the toggle is checked, masked otherwise.
 */
final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final WifiPasswordFragment owner;

	ShowPasswordCheckedListener(WifiPasswordFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			owner.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type can move the cursor; putting it after the last character lets
		// typing continue at the end.
		owner.pwdInput.setSelection(owner.pwdInput.getText().length());
	}
}
