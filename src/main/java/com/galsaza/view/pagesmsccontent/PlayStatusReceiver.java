/*
 * Routes each broadcast by its action string to one static update of PlayerMiniBarFragment.
 * Unknown actions are ignored, and matching needs the exact strings, spaces included.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;

/**
 * Keeps the mini bar in step with the speaker: play state, song, cover, name and position, each
 * on its own broadcast.
 */
final class PlayStatusReceiver extends BroadcastReceiver {
	final PlayerMiniBarFragment owner;

	PlayStatusReceiver(PlayerMiniBarFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("play status update".equals(action)) {
			PlayStatus status = PlayerMiniBarFragment.getCurrentPlayInfo();
			// With no current play info the state passed on is null.
			PlayerMiniBarFragment.updatePlayStatus(owner, status == null ? null : status.getPlayState());
		} else if ("album info update ".equals(action) || "bottom alias".equals(action)) {
			PlayerMiniBarFragment.updateAlbumInfo(owner, WAApplication.instance.currentDevice);
		} else if ("album cover update ".equals(action)) {
			PlayerMiniBarFragment.loadCover(owner);
		} else if ("update load place holder".equals(action)) {
			PlayerMiniBarFragment.loadAlbumArt(owner);
		} else if ("tick time update ".equals(action)) {
			// Runs the seek-time update at once on the receiver's thread instead of posting it.
			new SeekTimeRunnable(owner).run();
		}
	}
}
