/*
 * Posted 10 ms after ExpandSlideTask finishes waiting. Sends four broadcasts from that task's
 * activity: header alias, play status, album info and album cover.
 */
package com.galsaza.adapter;

import android.content.Intent;

final class HeaderBroadcastTask
        implements Runnable
{
    final ExpandSlideTask parent;

    HeaderBroadcastTask(ExpandSlideTask expandslidetask)
    {
        parent = expandslidetask;
    }

    public final void run()
    {
        parent.activity.sendBroadcast(new Intent("ct header alias"));
        parent.activity.sendBroadcast(new Intent("play status update"));
        // Intent actions must match receivers exactly, including the trailing space in the two
        // album actions.
        parent.activity.sendBroadcast(new Intent("album info update "));
        parent.activity.sendBroadcast(new Intent("album cover update "));
    }
}
