/*
 * Runs 180 ms after ExpandSlideTask's waits end, and refreshes shared play info only if that task
 * was created with refreshPlayer set.
 */
package com.galsaza.adapter;

final class PlayStatusTask implements Runnable
{
    final ExpandSlideTask parent;

    PlayStatusTask(ExpandSlideTask expandslidetask)
    {
        parent = expandslidetask;
    }

    public final void run()
    {
        if(parent.refreshPlayer)
            com.galsaza.model.playinfo.PlayInfoManager.getInstance().refresh();
    }
}
