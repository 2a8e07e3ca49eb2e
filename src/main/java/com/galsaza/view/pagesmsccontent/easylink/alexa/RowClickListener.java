/*
 * The position is fixed when the listener is made, and each click passes it to the adapter's
 * callback. While no callback is set, clicks do nothing.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

/**
 * A tap anywhere on the row chooses that speaker access point, as its "Add" button does.
 */
final class RowClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final int position;

    RowClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.callback != null) {
            adapter.callback.onItemAdd(position);
        }
    }
}
