/*
 * On a pull-to-refresh gesture, marks the fragment as refreshing. After 10 seconds on the
 * fragment's handler, it runs RefreshTimeoutTask to start a silent scan.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BleDeviceListFragment fragment;

    RefreshListener(BleDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.handler.postDelayed(new RefreshTimeoutTask(this), 10000);
    }
}
