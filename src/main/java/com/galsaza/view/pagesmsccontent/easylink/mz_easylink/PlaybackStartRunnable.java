/*
 * Runs on a background thread started by LinkSuccessFragment after an Alexa device is selected. It
 * schedules status broadcasts and a player refresh on that fragment's handler, then flushes any
 * pending EventBus events.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import com.galsaza.model.event.EventBus;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class PlaybackStartRunnable
    implements Runnable
{

    final LinkSuccessFragment fragment;
    final MusicContentPagersActivity activity;
	
    PlaybackStartRunnable(LinkSuccessFragment link_success_fragment, MusicContentPagersActivity musiccontentpagersactivity)
    {
        fragment = link_success_fragment;
        activity = musiccontentpagersactivity;
    }

    @Override
    public final void run()
    {
        // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers this thread's priority.
        android.os.Process.setThreadPriority(10);
        // The broadcasts fire after 10 ms and the refresh after 180 ms, so the refresh follows
        // them; both run on the handler's thread, not on this one.
        fragment.handler.postDelayed(new SendStatusBroadcastsRunnable(this), 10L);
        fragment.handler.postDelayed(new RefreshPlayerRunnable(this), 180L);
        if(EventBus.getInstance().hasPending())
            EventBus.getInstance().flush();
    }
}
