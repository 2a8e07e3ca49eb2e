/*
 * Option callback that switches the device to the "portuguese" language code. It skips
 * changeLanguage when the current language already matches; a null current language always
 * triggers the switch.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.dlg.OptionSelectListener;

final class PortugueseSelector implements OptionSelectListener
{
	final AboutDeviceActivity activity;
	final String language;

	PortugueseSelector(AboutDeviceActivity activity, String language)
	{
		this.activity = activity;
		this.language = language;
	}

	@Override
	public final void onSelect()
	{
		if ((this.language == null) || (!this.language.equals("portuguese"))) {
			AboutDeviceActivity.changeLanguage(this.activity, "portuguese");
		}
	}
}
