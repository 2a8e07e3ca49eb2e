/*
 * Posted by PlaybackStartRunnable with a 180 ms delay on the fragment's handler, it asks
 * PlaybackManager to refresh playback status.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import com.galsaza.model.playback.PlaybackManager;

final class RefreshPlayerRunnable
    implements Runnable
{

    final PlaybackStartRunnable task;

    RefreshPlayerRunnable(PlaybackStartRunnable playbackstartrunnable)
    {
        task = playbackstartrunnable;
    }

    @Override
    public final void run()
    {
        PlaybackManager.getInstance().refreshStatus();
    }
}
