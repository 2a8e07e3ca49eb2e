/*
 * DeviceListAdapter makes one per row. The position is fixed when the listener is built, so a
 * reused row view needs a new listener.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

/**
 * The row's "Add" button: chooses that speaker access point.
 */
final class AddClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final int position;

    AddClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // With no callback set the click is dropped.
        if (adapter.callback != null) {
            adapter.callback.onItemAdd(position);
        }
    }
}
