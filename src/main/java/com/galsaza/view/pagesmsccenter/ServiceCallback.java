/*
 * Receives the queue load for CurrPlayListActivity. Both outcomes first drop every pending message
 * and callback on the activity's handler, then hide the progress dialog.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DiskLoadCallback;

final class ServiceCallback implements DiskLoadCallback {

    final CurrPlayListActivity activity;

    ServiceCallback(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.handler.removeCallbacksAndMessages(null);
        WAApplication.instance.showProgressDialog(activity, false, null);
    }

    @Override
    public final void onSuccess(org.teleal.cling.support.c.a.b.b.c queueresult) {
        activity.handler.removeCallbacksAndMessages(null);
        WAApplication.instance.showProgressDialog(activity, false, null);
        // Success hands the result to ApplyResultRunnable on the handler, which updates the list
        // there.
        activity.handler.post(new ApplyResultRunnable(this, queueresult));
    }
}
