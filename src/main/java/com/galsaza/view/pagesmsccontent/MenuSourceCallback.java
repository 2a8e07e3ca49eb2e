/*
 * Base of the menu's source callbacks. The answer handlers of each subclass call endWait,
 * showRetry or openPage, which all work through the owning MenuFragment and the application's
 * shared progress dialog and toast.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * What the menu's source rows do with the speaker's answer: end the wait, tell the user to retry
 * when there is none, or open the source's page in the content container.
 */
abstract class MenuSourceCallback {
	final MenuFragment owner;

	MenuSourceCallback(MenuFragment owner) {
		this.owner = owner;
	}

	/** Ends the wait; the activity, null when the menu has left it. */
	final FragmentActivity endWait() {
		FragmentActivity activity = owner.getActivity();
		WAApplication.instance.showProgressDialog(activity, false, null);
		return activity;
	}

	/** No answer: ends the wait and tells the user to retry. */
	final void showRetry() {
		endWait();
		if (owner.getActivity() != null) {
			WAApplication.instance.showToast(owner.getActivity(),
					owner.getActivity().getString(R.string.time_out_please_retry));
		}
	}

	/** Shows the page in the content container in place of what was there and closes the menu. */
	final void openPage(FragmentActivity activity, Fragment page) {
		// Order matters: the back stack is emptied first so the new page has no history, then the
		// slide helper and the parent are told, and only then does the page go in and the menu
		// slide to page 1.
		FragmentNavigator.clearFragments(activity);
		MenuSlideHelper.attachActivity(activity);
		owner.notifyParentActivity();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, page, false);
		MenuSlideHelper.setMenuShown(false);
	}
}
