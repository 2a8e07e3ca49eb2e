package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.action.iheart.PlayInfoCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.iheart.AccountState;
import com.galsaza.view.pagesmsccontent.iheart.ContentFragment;
import com.galsaza.view.pagesmsccontent.iheart.IHeartFragment;

/**
 * The menu's iHeartRadio row: once the speaker told whether a user is signed in, the station
 * browser (signed in) or the account page (sign in, create a user) opens in the content
 * container.
 */
final class IHeartLoginCallback implements PlayInfoCallback {
	final MenuFragment owner;
	final int position;

	IHeartLoginCallback(MenuFragment owner, PlayStatus playStatus, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(AccountState state) {
		FragmentActivity activity = owner.getActivity();
		WAApplication.instance.showProgressDialog(activity, false, null);
		if (activity == null) {
			return;
		}
		MusicContentFragment fragment;
		if (state.status.equals("Auto_Define")) {
			fragment = new IHeartFragment();
		} else {
			fragment = new ContentFragment();
		}
		owner.setSelectedIndex(position);
		FragmentNavigator.clearFragments(activity);
		MenuSlideHelper.attachActivity(activity);
		owner.notifyParentActivity();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, fragment, false);
		MenuSlideHelper.setMenuShown(false);
	}

	@Override
	public void onFailure() {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		if (owner.getActivity() != null) {
			WAApplication.instance.showToast(owner.getActivity(),
					owner.getActivity().getString(R.string.time_out_please_retry));
		}
	}
}
