/*
 * Groups one row's layout, icon, name and Add text with its adapter. Only the adapter is set here;
 * the views are assigned after creation.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of the speaker access-point list.
 */
final class ViewHolder {
    final DeviceListAdapter adapter;
    RelativeLayout rowLayout;
    ImageView iconView;
    TextView nameText;
    TextView addText;

    ViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
