/*
 * Wired to the help page's continue button; a click runs the fragment's onPrevClicked, which pops
 * the back stack.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener {
	final DirectHelpFragment fragment;

	HelpBackClickListener(DirectHelpFragment directHelpFragment) {
		this.fragment = directHelpFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onPrevClicked();
	}
}
