/*
 * Static helpers for swapping pages in an activity's support fragment manager. MenuSourceCallback
 * calls clearFragments before replaceFragment, so a newly opened source page starts with an empty
 * back stack.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts pages into a container of an activity, such as the main content container R.id.vfrag.
 */
public final class FragmentNavigator {

	private FragmentNavigator() {
	}

	/**
	 * Shows the fragment in the container in place of what it held; with addToBackStack, Back
	 * brings the previous page back.
	 */
	public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment,
			boolean addToBackStack) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(containerId, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// Allowing state loss lets a swap run from asynchronous callbacks after
		// onSaveInstanceState, but such a change can be lost if the activity is then restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Drops every page on the activity's back stack, so a page opened next starts a new history.
	 */
	public static void clearFragments(FragmentActivity activity) {
		FragmentManager manager = activity.getSupportFragmentManager();
		// A null name with the inclusive flag pops every entry; an empty stack is left alone.
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
}
