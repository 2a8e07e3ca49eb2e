package com.galsaza.view.pagesmsccontent;

import com.galsaza.KaYo.R;
import com.galsaza.action.rhapsody.RhapsodyLoginListener;
import com.galsaza.app.WAApplication;

/**
 * The menu's Rhapsody row: the speaker's answer about its Rhapsody user ends the wait, and the
 * row shows as chosen; no answer tells the user to retry. The app has no Rhapsody page to open.
 */
final class RhapsodyLoginCallback implements RhapsodyLoginListener {
	final MenuFragment owner;
	final int position;

	RhapsodyLoginCallback(MenuFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(String userName) {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		owner.setSelectedIndex(position);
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
