/*
 * Turns the Wi-Fi settings phrase in the almost-done hint into a link. Tapping it opens the system
 * Wi-Fi settings, and drawing applies the theme highlight colour with an underline.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import config.ThemeColors;

final class WifiSettingsSpan extends ClickableSpan {
	final DirectAlmostDoneFragment fragment;

	WifiSettingsSpan(DirectAlmostDoneFragment directAlmostDoneFragment) {
		this.fragment = directAlmostDoneFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super sets the default link colour and underline; the lines after it replace the colour
		// and keep the underline.
		super.updateDrawState(ds);
		ds.setColor(ThemeColors.highlightColor);
		ds.setUnderlineText(true);
	}
}
