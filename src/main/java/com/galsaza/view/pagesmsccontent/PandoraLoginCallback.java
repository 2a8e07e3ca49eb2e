package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaServiceCallback;
import com.galsaza.view.pagesmsccontent.pandora.PandoraFragment;

/**
 * The menu's Pandora row: with a current speaker, the Pandora page (its sign-in and the user's
 * stations) opens in the content container; without one the waiting dialog goes and the user is
 * told to retry.
 */
final class PandoraLoginCallback implements DlnaServiceCallback {
	final MenuFragment owner;

	PandoraLoginCallback(MenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(DeviceService service) {
		FragmentActivity activity = owner.getActivity();
		WAApplication.instance.showProgressDialog(activity, false, null);
		if (activity == null) {
			return;
		}
		FragmentNavigator.clearFragments(activity);
		MenuSlideHelper.attachActivity(activity);
		owner.notifyParentActivity();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, new PandoraFragment(), false);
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
