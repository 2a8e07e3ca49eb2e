/*
 * Posted after a successful group sync; starts playback on that sync's master device through
 * PlayActions.play.
 */
package com.galsaza.adapter;

import com.galsaza.action.PlayActions;

final class GroupPlayTask implements Runnable
{
    final GroupSyncTimerTask parent;

    GroupPlayTask(GroupSyncTimerTask grouptimertask)
    {
        parent = grouptimertask;
    }

    public final void run()
    {
        PlayActions.play(parent.masterDevice);
    }
}
