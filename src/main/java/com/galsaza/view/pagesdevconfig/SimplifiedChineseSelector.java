package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.pagesdevconfig.UpgradeChoiceListener;

final class SimplifiedChineseSelector implements UpgradeChoiceListener
{
	final AboutDeviceActivity activity;
	final String language;

	SimplifiedChineseSelector(AboutDeviceActivity activity, String language)
	{
		this.activity = activity;
		this.language = language;
	}

	@Override
	public final void onSelect()
	{
		if ((this.language == null) || (!this.language.equals("zh_cn")))
		{
			AboutDeviceActivity.changeLanguage(this.activity, "zh_cn");
		}
	}
}
