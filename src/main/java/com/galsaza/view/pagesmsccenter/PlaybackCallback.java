/*
 * Finishes a queue-mode next request: once the current queue has been browsed, it skips to the
 * next track.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;
import com.galsaza.service.callback.ResultCallback;

import java.util.Map;

final class PlaybackCallback implements ResultCallback {
    final ControlClickListener owner;

    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final void onSuccess(Map map) {
        WAApplication.instance.getListener().next();
    }

    PlaybackCallback(ControlClickListener controlclicklistener) {
        owner = controlclicklistener;
    }
}
