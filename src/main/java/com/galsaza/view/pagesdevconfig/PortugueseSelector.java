package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.pagesdevconfig.UpgradeChoiceListener;

final class PortugueseSelector implements UpgradeChoiceListener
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
