/*
 * Background runnable that makes sure the bottom play panel is expanded and settled before the
 * screen refreshes. If the panel is collapsed, it waits, broadcasts "expand slide" and waits
 * again. It then polls until the panel stops moving, posts header and play-info work to
 * GroupController's handler, and flushes pending events.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.view.pagesmsccontent.BottomPlayFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class ExpandSlideTask
        implements Runnable
{
    final GroupController owner;
    final MusicContentPagersActivity activity;
    final boolean refreshPlayer;

    ExpandSlideTask(GroupController groupcontroller, MusicContentPagersActivity musiccontentpagersactivity, boolean flag)
    {
        owner = groupcontroller;
        activity = musiccontentpagersactivity;
        refreshPlayer = flag;
    }

    public final void run()
    {
        // Priority 10 is THREAD_PRIORITY_BACKGROUND, which keeps this sleeping loop below UI work.
        android.os.Process.setThreadPriority(10);
        if(BottomPlayFragment.isPanelCollapsed)
        {
            try
            {
                Thread.sleep(220L);
            }
            catch(InterruptedException interruptedexception1)
            {
                interruptedexception1.printStackTrace();
            }
            activity.sendBroadcast(new Intent("expand slide"));
            try
            {
                Thread.sleep(220L);
            }
            catch(InterruptedException interruptedexception2)
            {
                interruptedexception2.printStackTrace();
            }
        }
        // Polls every 100 ms with no time limit, for as long as panelTransitioning stays true.
        for(;BottomPlayFragment.panelTransitioning;)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }

        // The 10 ms and 180 ms delays set the order: header and cover broadcasts first, then the
        // optional play-info refresh.
        GroupController.handler.postDelayed(new HeaderBroadcastTask(this), 10L);
        GroupController.handler.postDelayed(new PlayStatusTask(this), 180L);
        if(com.galsaza.model.event.EventBus.getInstance().hasPending())
            com.galsaza.model.event.EventBus.getInstance().flush();
    }
}
