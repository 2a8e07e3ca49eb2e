/*
 * Forwards a checkbox toggle to the adapter's long-click listener as the new checked state.
 */
package com.galsaza.adapter;

import android.widget.CompoundButton;

import com.galsaza.model.CoverItem;

final class CheckedChangeListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final DeviceInfoAdapter owner;
    final CoverItem item;

    CheckedChangeListener(DeviceInfoAdapter deviceinfoadapter, CoverItem coveritem)
    {
        owner = deviceinfoadapter;
        item = coveritem;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // With no listener registered, the toggle is dropped and nothing else reacts.
        if(owner.longClickListener != null)
            owner.longClickListener.onToggle(flag);
    }
}
