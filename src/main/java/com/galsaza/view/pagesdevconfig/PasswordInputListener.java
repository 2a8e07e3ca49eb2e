/*
 * Handles the device password dialog. Confirm validates the entry, saves it through
 * aboutController and sends it to the default device as a setNetwork HTTP command, with the reply
 * going to SetNetworkResponseHandler. Skip either refuses with a toast or sends an empty password.
 * The stored password field is always savePassword's first argument.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Dialog;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.view.dlg.PasswordDialogListener;

import config.AppConfig;

final class PasswordInputListener implements PasswordDialogListener
{
	final AboutDeviceActivity activity;
	final String password;

	PasswordInputListener(AboutDeviceActivity activity, String password)
	{
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onConfirm(Dialog dialog, String inputPassword)
	{
		boolean invalid = false;

		// Only 8 to 32 characters made of digits, letters, '-' and '_' are accepted
		if ((inputPassword != null) && (!inputPassword.contains(" ")))
		{
			if ((inputPassword.length() < 8) || (inputPassword.length() > 32))
				invalid = true;
			else
			{
				// Stripping each allowed class leaves only disallowed characters: "abc_1234"
				// becomes empty and passes, while "abc.1234" leaves "." and fails.
				String remaining = inputPassword.replaceAll("[0-9]", "");
				remaining = remaining.replaceAll("[-_]", "");
				remaining = remaining.replaceAll("[a-zA-Z]", "");
				if (remaining.length() > 0) {
					invalid = true;
				}
			}
		}
		else {
			invalid = true;
		}

		String action;
		if (invalid)
			WAApplication.instance.showToast(this.activity, this.activity.getString(R.string.msg_device_pwd_error));
		else
		{
			WAApplication.instance.showProgressDialog(this.activity, true, this.activity.getString(R.string.ap_config_current_device_going));
			this.activity.aboutController.savePassword(this.password, inputPassword);

			DeviceInfo device = WAApplication.instance.defaultDevice;
			// The flag is 1 for a non-empty password; a valid entry has at least 8 characters, so
			// it is always 1 here.
			action = String.format("http://%s/httpapi.asp?command=setNetwork:%s:%s", new Object[] { device.ip, String.valueOf(inputPassword.length() > 0 ? 1 : 0), inputPassword });
			HttpHelper.get(action, new SetNetworkResponseHandler(this));
		}
		
		// Runs for valid and invalid input alike, so a rejected entry closes the dialog too.
		dialog.dismiss();
	}

	@Override
	public final void onCancel(Dialog dialog)
	{
		dialog.dismiss();
	}

	@Override
	public final void onSkip(Dialog dialog)
	{
		// With SHOW_NO_TITLE set, an empty password is refused and the dialog stays open.
		if (AppConfig.SHOW_NO_TITLE)
		{
			WAApplication.instance.showToast(this.activity, this.activity.getString(R.string.The_password_can_not_be_empty));
		} else {
			WAApplication.instance.showProgressDialog(this.activity, true, this.activity.getString(R.string.ap_config_current_device_going));
			this.activity.aboutController.savePassword(this.password, "");

			DeviceInfo device = WAApplication.instance.defaultDevice;
			// The empty string gives flag 0. The reply is ignored, and a fixed 3000 ms delay
			// drives the reload instead.
			String action = String.format("http://%s/httpapi.asp?command=setNetwork:%s:%s", new Object[] { device.ip, String.valueOf("".length() > 0 ? 1 : 0), "" });
			HttpHelper.get(action, new HttpResponseHandler());
			this.activity.handler.postDelayed(new DelayedDismissRunnable(this), 3000L);

			dialog.dismiss();
		}
	}
}
