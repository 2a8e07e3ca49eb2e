/*
 * Forwards taps on the success screen's nextButton to LinkSuccessFragment.onNextClicked.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

final class NextClickListener2 implements View.OnClickListener {
	final LinkSuccessFragment fragment;
	
	NextClickListener2(final LinkSuccessFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onNextClicked();
	}
}
