/*
 * Handles the rename-only request from GroupSelectCallback. Both outcomes hide the progress
 * dialog; only success stores the new name and posts AlbumRefreshTask on GroupController.handler.
 */
package com.galsaza.adapter;

import android.app.Activity;

import com.galsaza.app.WAApplication;
import com.galsaza.network.HttpResponseHandler;

final class ResponseCallback extends HttpResponseHandler {
    /**
     * Holds the group name string that was given to setGroupName.
     */
    final String deviceId;
    final GroupSelectCallback outer;

    @Override
    public final void onSuccess(String str) {
        super.onSuccess(str);
        WAApplication.instance.showProgressDialog((Activity) this.outer.owner.context, false, null);
        this.outer.device.groupName = this.deviceId;
        GroupController.handler.post(new AlbumRefreshTask(this));
    }

    @Override
    public final void onFailure(Throwable internetError) {
        super.onFailure(internetError);
        WAApplication.instance.showProgressDialog((Activity) this.outer.owner.context, false, null);
    }


    ResponseCallback(GroupSelectCallback owner, String deviceId) {
        this.outer = owner;
        this.deviceId = deviceId;
    }
}
