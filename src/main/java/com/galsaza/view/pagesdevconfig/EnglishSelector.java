package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.pagesdevconfig.UpgradeChoiceListener;

final class EnglishSelector implements UpgradeChoiceListener
{
	final AboutDeviceActivity activity;
	final String language;

	EnglishSelector(AboutDeviceActivity activity, String language)
	{
		this.activity = activity;
		this.language = language;
	}

	@Override
	public final void onSelect()
	{
		if ((this.language == null) || (!this.language.equals("en_us")))
		{
			AboutDeviceActivity.changeLanguage(this.activity, "en_us");
		}
	}
}
