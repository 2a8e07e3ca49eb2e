/*
 * Handles the result of deleting one entry from CurrPlayListActivity's queue. A failure hides the
 * progress dialog and shows a toast. A success posts DeleteSuccessRunnable to the activity's
 * handler, passing this callback and therefore its stored position.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

final class DeleteCallback implements ResultCallback {

    /**
     * The 0-based row that was asked to be deleted.
     */
    final int position;
    final CurrPlayListActivity activity;

    DeleteCallback(CurrPlayListActivity currplaylistactivity, int i) {
        super();
        activity = currplaylistactivity;
        position = i;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        String string = activity.getString(R.string.txt_msg_delete_song_failed);
        WAApplication.instance.showToast(activity, string);
    }

    @Override
    public final void onSuccess(Map map) {
        activity.handler.post(new DeleteSuccessRunnable(this));
    }
}
