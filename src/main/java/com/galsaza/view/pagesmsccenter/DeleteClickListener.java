/*
 * Delete-icon handler for one QueueAdapter row, which asks CurrPlayListActivity.removeSong to
 * remove the row at the stored position.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final int position;
    final QueueAdapter adapter;

    DeleteClickListener(QueueAdapter queueadapter, int i) {
        super();
        adapter = queueadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListActivity.removeSong(adapter.activity, position);
    }
}
