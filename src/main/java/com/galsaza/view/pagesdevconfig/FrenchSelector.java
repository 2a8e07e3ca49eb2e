/*
 * Option callback that switches the device to the "french" language code. It skips changeLanguage
 * when the current language already matches; a null current language always triggers the switch.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.dlg.OptionSelectListener;

final class FrenchSelector implements OptionSelectListener
{
	final AboutDeviceActivity activity;
	final String language;

	FrenchSelector(AboutDeviceActivity activity, String language)
	{
		this.activity = activity;
		this.language = language;
	}

	@Override
	public final void onSelect()
	{
		if ((this.language == null) || (!this.language.equals("french"))) {
			AboutDeviceActivity.changeLanguage(this.activity, "french");
		}
	}
}
