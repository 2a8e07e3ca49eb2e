package com.galsaza.view.pagesmsccontent;

import com.galsaza.KaYo.R;
import com.galsaza.action.deezer.DeezerLoginListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.g.DeezerLoginInfo;

/**
 * The menu's Deezer row: the speaker's answer about its Deezer user ends the wait, and the row
 * shows as chosen; no answer tells the user to retry. The app has no Deezer page to open.
 */
final class DeezerLoginCallback implements DeezerLoginListener {
	final MenuFragment owner;
	final int position;

	DeezerLoginCallback(MenuFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(DeezerLoginInfo info) {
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
