package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.action.qobuz.QobuzUserCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.view.pagesmsccontent.qobuz.QobuzFragment;

/**
 * The menu's Qobuz row: once the speaker told which Qobuz user it has, the Qobuz page opens in
 * the content container (it shows its sign-in form itself when no one is signed in).
 */
final class QobuzLoginCallback implements QobuzUserCallback {
	final MenuFragment owner;
	final int position;

	QobuzLoginCallback(MenuFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(QobuzUserInfo userInfo) {
		FragmentActivity activity = owner.getActivity();
		WAApplication.instance.showProgressDialog(activity, false, null);
		if (activity == null) {
			return;
		}
		owner.setSelectedIndex(position);
		FragmentNavigator.clearFragments(activity);
		MenuSlideHelper.attachActivity(activity);
		owner.notifyParentActivity();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, new QobuzFragment(), false);
		MenuSlideHelper.setMenuShown(false);
	}

	@Override
	public void onFailure(Exception error) {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		if (owner.getActivity() != null) {
			WAApplication.instance.showToast(owner.getActivity(),
					owner.getActivity().getString(R.string.time_out_please_retry));
		}
	}
}
