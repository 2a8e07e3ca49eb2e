package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.action.dueros.DuerosCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.model.f.QueueItem;
import com.galsaza.view.pagesmsccontent.dueros.ReadyInfoFragment;

/**
 * The menu's Baidu voice row: once the speaker told whether it is logged in to DuerOS, the DuerOS
 * ready page opens in the content container, offering the login or telling that it is done.
 */
final class BaiduLoginCallback implements DuerosCallback {
	final MenuFragment owner;
	final int position;

	BaiduLoginCallback(MenuFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(AlexaDeviceStatus result) {
		FragmentActivity activity = owner.getActivity();
		WAApplication.instance.showProgressDialog(activity, false, null);
		if (activity == null) {
			return;
		}
		// total 0: the DuerOS pages live in the main pages' content container (current).
		QueueItem loginState = new QueueItem(0);
		loginState.current = R.id.vfrag;
		loginState.detail = WAApplication.instance.currentDevice;
		ReadyInfoFragment fragment = new ReadyInfoFragment();
		fragment.setLoginState(loginState);
		fragment.setReadyFlag("login".equals(result.loginStatus));
		owner.setSelectedIndex(position);
		FragmentNavigator.clearFragments(activity);
		MenuSlideHelper.attachActivity(activity);
		owner.notifyParentActivity();
		FragmentNavigator.replaceFragment(activity, R.id.vfrag, fragment, false);
		MenuSlideHelper.setMenuShown(false);
	}

	@Override
	public void onError(int error, Exception exception) {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		if (owner.getActivity() != null) {
			WAApplication.instance.showToast(owner.getActivity(),
					owner.getActivity().getString(R.string.time_out_please_retry));
		}
	}
}
