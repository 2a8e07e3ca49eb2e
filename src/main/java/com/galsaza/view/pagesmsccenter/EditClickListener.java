/*
 * Flips drag mode on the activity's list view: the new state is the negation of the current one.
 * The button's selected state mirrors it, so the button looks pressed while editing is on.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

/**
 * The edit button: switches the dragging of rows (to another place, or sideways out) on and off.
 */
final class EditClickListener implements View.OnClickListener {

    final CurrPlayListDragActivity activity;

    EditClickListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean editing = !activity.listView.isDragEnabled();
        activity.listView.setDragEnabled(editing);
        view.setSelected(editing);
    }
}
