/*
 * Opens the help page from the select-device step by replacing the content of the vlink_add_frame
 * container with a new DirectHelpFragment through FragmentNavigator.replaceFragment. The help
 * page's back handling pops the fragment back stack.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class HelpClickListener implements View.OnClickListener {
	final DirectSelectDeviceFragment fragment;

	HelpClickListener(DirectSelectDeviceFragment directSelectDeviceFragment) {
		this.fragment = directSelectDeviceFragment;
	}

	@Override
	public void onClick(View view) {
		DirectHelpFragment helpFragment = new DirectHelpFragment();
        FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vlink_add_frame, helpFragment, true);
	}
}
