package com.galsaza.view.pagesmsccontent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

/**
 * The menu's Douban row: the speaker's answer about its Douban user ends the wait; no answer
 * tells the user to retry. The row was chosen before the query; the app has no Douban page to
 * open.
 */
final class DoubanLoginCallback implements ResultCallback {
	final MenuFragment owner;

	DoubanLoginCallback(MenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Map map) {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
	}

	@Override
	public void onFailure(Throwable error) {
		WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
		if (owner.getActivity() != null) {
			WAApplication.instance.showToast(owner.getActivity(),
					owner.getActivity().getString(R.string.time_out_please_retry));
		}
	}
}
