/*
 * Finishes the hosting activity on click. A click that arrives after the fragment has lost its
 * activity is ignored, so the handler never calls finish on null.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;

/**
 * "Cancel all": leaves the add-speaker screen at once.
 */
final class CancelAllClickListener implements View.OnClickListener {
	final EasyLinkBaseFragment fragment;

	CancelAllClickListener(EasyLinkBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
