/*
 * Switches the owner's password field between visible and masked text whenever the toggle changes,
 * hiding the keyboard first.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	PasswordVisibilityListener(EasyLinkConfigFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean checked) {
		owner.hideKeyboard();
		if (checked) {
			owner.passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Refocuses the field and moves the cursor after the last character, for example to index
		// 9 for a 9-character password.
		owner.passwordInput.requestFocus();
		owner.passwordInput.setSelection(owner.passwordInput.getText()
				.toString().length());
	}

	final EasyLinkConfigFragment owner;
}
