/*
 * Dispatches mini bar taps by the view tapped. owner.playButton toggles playback on the current
 * speaker through the application's listener, and any other view expands the player panel.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;

/**
 * The play button of the mini bar pauses or resumes the current speaker; a tap anywhere else on
 * the bar slides the player up.
 */
final class MiniBarClickListener implements PlayerClickListener {
	final BottomPlayFragment owner;

	MiniBarClickListener(BottomPlayFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (view == owner.playButton) {
			DeviceInfo device = WAApplication.instance.currentDevice;
			// With no speaker or no control listener the tap is ignored and the button keeps its
			// state.
			if (device == null || WAApplication.instance.getListener() == null) {
				return;
			}
			PlayStatus status = device.playStatus;
			// The state is set here before the speaker confirms it, so the button follows the tap.
			if ("PLAYING".equals(status.getPlayState())) {
				WAApplication.instance.getListener().pause();
				status.setPlayState("PAUSED_PLAYBACK");
			} else {
				WAApplication.instance.getListener().play();
				status.setPlayState("PLAYING");
			}
			PlayerMiniBarFragment.updatePlayStatus(owner, status.getPlayState());
		} else {
			BottomPlayFragment.setPanelExpanded(owner.getActivity(), true);
		}
	}
}
