package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.pagesdevconfig.UpgradeChoiceListener;

final class ItalianSelector implements UpgradeChoiceListener
{
	final AboutDeviceActivity activity;
	final String language;

	ItalianSelector(AboutDeviceActivity activity, String language)
	{
		this.activity = activity;
		this.language = language;
	}

	@Override
	public final void onSelect()
	{
		if ((this.language == null) || (!this.language.equals("italian"))) {
			AboutDeviceActivity.changeLanguage(this.activity, "italian");
		}
	}
}
