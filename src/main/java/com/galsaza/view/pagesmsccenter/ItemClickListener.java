/*
 * Turns list positions into song indexes by subtracting the header rows. With one header, a tap at
 * position 3 plays index 2; a tap on the header itself gives -1 and is ignored.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row plays that song of the queue; header rows are not songs.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    final CurrPlayListDragActivity activity;

    ItemClickListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0) {
            CurrPlayListDragActivity.playSongAt(activity, index);
        }
    }
}
