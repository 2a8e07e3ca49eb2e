/*
 * Posted by PlaybackStartRunnable with a 10 ms delay, it sends three broadcasts from the main
 * activity so receivers can update play status, album info and album cover.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.content.Intent;

final class SendStatusBroadcastsRunnable
    implements Runnable
{

    final PlaybackStartRunnable task;

    SendStatusBroadcastsRunnable(PlaybackStartRunnable playbackstartrunnable)
    {
        task = playbackstartrunnable;
    }

    @Override
    public final void run()
    {
        task.activity.sendBroadcast(new Intent("play status update"));
        // Action strings must match receiver filters exactly, including the trailing space in the
        // album info and album cover actions.
        task.activity.sendBroadcast(new Intent("album info update "));
        task.activity.sendBroadcast(new Intent("album cover update "));
    }
}
