/*
 * Holds one time row's views so TimeListAdapter can reuse them from the row's tag instead of
 * looking them up again.
 */
package com.galsaza.view.pagesdevconfig;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder
{

    ViewHolder(SilenceUpgradeFragment silenceupgradefragment)
    {
        super();
        fragment = silenceupgradefragment;
    }

    public RelativeLayout itemLayout;
    public TextView timeText;
    public ImageView checkImage;
    final SilenceUpgradeFragment fragment;
}
