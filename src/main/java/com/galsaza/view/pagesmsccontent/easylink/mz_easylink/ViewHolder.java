/*
 * Holds the container, arrow icon and name text of one speaker row, so that
 * SpeakerListAdapter.getView can rebind a recycled row without looking its views up again.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    final SpeakerListAdapter adapter;

    public ViewHolder(SpeakerListAdapter listAdapter)
    {
        this.adapter = listAdapter;
    }

    public View     container;
    public ImageView arrowIcon;
    public TextView nameText;
}
