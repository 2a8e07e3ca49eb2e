/*
 * Handles the HTTP reply to an album-info change. On success it stores the constructor's name as
 * the owner's device group name, refreshes the shared device list and broadcasts an album-info
 * update. Failure is only passed to the base handler.
 */
package com.galsaza.adapter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.network.HttpResponseHandler;

final class AlbumInfoCallback extends HttpResponseHandler
        {
    final String albumName;
    final GroupSelectCallback owner;

    AlbumInfoCallback(GroupSelectCallback groupselectcallback, String s)
    {
        owner = groupselectcallback;
        albumName = s;
    }

    public final void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
    }

    public final void onSuccess(String s)
    {
        super.onSuccess(s);
        // The stored name comes from the constructor, not from the response body, so the reply is
        // used only as a success signal.
        owner.device.groupName = albumName;
        com.galsaza.model.devicelist.DeviceListModel.getInstance().refresh();
        WAApplication.instance.sendBroadcast(new Intent("album info update "));
    }
}
