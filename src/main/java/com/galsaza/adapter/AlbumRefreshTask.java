/*
 * Runnable that redraws the adapter reached through its parent callback, reloads the shared device
 * list, then broadcasts an album-info update so listening screens reload.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.app.WAApplication;

final class AlbumRefreshTask implements Runnable
{
    final ResponseCallback parent;

    AlbumRefreshTask(ResponseCallback responsecallback)
    {
        parent = responsecallback;
    }

    public final void run()
    {
        parent.outer.owner.notifyDataSetChanged();
        com.galsaza.model.devicelist.DeviceListModel.getInstance().refresh();
        WAApplication.instance.sendBroadcast(new Intent("album info update "));
    }
}
