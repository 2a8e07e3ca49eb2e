/*
 * Switches the password field between visible and masked password input as the toggle changes.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the network password as plain text while the toggle is checked, masked otherwise.
 */
final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final LinkConnectNetworkFragment owner;

	PasswordToggleListener(LinkConnectNetworkFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor back at the end after the type change, for example at 8 for an
		// eight-character password, so typing continues where it stopped.
		owner.passwordInput.setSelection(owner.passwordInput.getText().length());
	}
}
