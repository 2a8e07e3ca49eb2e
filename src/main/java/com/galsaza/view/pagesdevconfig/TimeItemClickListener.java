/*
 * Handles a tap on a time row. The tapped slot becomes the fragment's selectedTime, and the
 * adapter is told to redraw so the check icon moves to that row.
 */
package com.galsaza.view.pagesdevconfig;

import android.view.View;
import android.widget.AdapterView;

final class TimeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    TimeItemClickListener(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        fragment.selectedTime = (String)fragment.timeSlots.get(i);
        fragment.adapter.notifyDataSetChanged();
    }

    final SilenceUpgradeFragment fragment;
}
