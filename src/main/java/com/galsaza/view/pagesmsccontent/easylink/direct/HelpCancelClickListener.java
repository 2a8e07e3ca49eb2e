/*
 * Wired to the help page's cancel text; a click is handed to the fragment's
 * returnToSearchOrFinish.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

final class HelpCancelClickListener implements View.OnClickListener {
	final DirectHelpFragment fragment;

	HelpCancelClickListener(DirectHelpFragment directHelpFragment) {
		this.fragment = directHelpFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.returnToSearchOrFinish();
	}
}
