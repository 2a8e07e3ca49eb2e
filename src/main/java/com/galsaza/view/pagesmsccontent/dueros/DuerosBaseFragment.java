/*
 * Supplies a base fragment for the Dueros screens that restyles the shared header.
 * applyHeaderStyle sets a launch image as the root background and makes the header transparent. It
 * styles the back button and sets the title text colour from the theme.
 */
package com.galsaza.view.pagesmsccontent.dueros;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import config.ThemeColors;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseFragment;

public class DuerosBaseFragment extends BaseFragment {
	/**
	 * Filled by subclasses in onCreateView; subclasses pass it to applyHeaderStyle.
	 */
	public View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void applyHeaderStyle(View view) {
		super.applyHeaderStyle(view);
		// The background is set on the view that is passed in, normally the fragment root, not on
		// the header.
		view.setBackground(WAApplication.appResources.getDrawable(R.drawable.launchflow_launchimage_001_an));
		// header
		View header = view.findViewById(R.id.vheader);
		// The back button is tinted with the normal and pressed skin colours, and then hidden.
		// Subclasses can make it visible again after calling applyHeaderStyle.
		if ((header != null) && (header instanceof View)) {
			header.setBackgroundColor(WAApplication.appResources.getColor(R.color.transparent));
			View vback = ((View) header).findViewById(R.id.vback);
			if ((vback != null) && (vback instanceof Button)) {
				Resources res = WAApplication.instance.getResources();
				Drawable drawBack = res.getDrawable(R.drawable.select_icon_menu_back);
				drawBack = DrawableTintUtil.wrap(drawBack);
				ColorStateList list = DrawableTintUtil.createColorStateList(ThemeColors.BUTTON_NORMAL_COLOR,
						ThemeColors.BUTTON_PRESSED_COLOR);
				// If the colour list or the wrapped drawable is null, the back button keeps its
				// default look and stays visible, because hiding happens only inside this branch.
				if ((list != null) && (drawBack != null)) {
					((Button) vback).setTextColor(list);
					DrawableCompat.setTintList(drawBack, list);
					vback.setBackground(drawBack);
					vback.setVisibility(View.GONE);
				}
			}
			// The title colour is applied even when no back button is found.
			View vTitle = header.findViewById(R.id.vtitle);
			if (vTitle != null && vTitle instanceof TextView) {
				TextView textView = (TextView) vTitle;
				textView.setTextColor(ThemeColors.TITLE_COLOR);
			}
		}
	}
}
