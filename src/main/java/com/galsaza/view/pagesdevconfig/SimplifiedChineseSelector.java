/*
 * Option callback that switches the device to the "zh_cn" language code. It skips changeLanguage
 * when the current language already matches; a null current language always triggers the switch.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.dlg.OptionSelectListener;

final class SimplifiedChineseSelector implements OptionSelectListener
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
