/*
 * Saves the intro's check box to private preferences on every change; commit() writes
 * synchronously, so the value is stored before the call returns.
 */
package com.galsaza.view.pagesmsccontent.qqmusic;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The intro's "don't show again" box, kept in the preferences ("qqplay_shared", "ready_off").
 */
final class AgainCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final QQplayReadyActivity activity;

	AgainCheckedListener(QQplayReadyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.getSharedPreferences("qqplay_shared", Context.MODE_PRIVATE).edit()
				.putBoolean("ready_off", checked).commit();
	}
}
