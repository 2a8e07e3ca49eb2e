/*
 * TimerTask that hides the progress dialog when it fires. When scheduled on a Timer, it runs on
 * the Timer's thread.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.app.WAApplication;

import java.util.TimerTask;

/**
 * Takes the progress dialog down when reading the albums takes too long.
 */
final class LoadingTimeoutTask extends TimerTask
{
	final LocalMusicFragment fragment;

	LoadingTimeoutTask(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void run()
	{
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
