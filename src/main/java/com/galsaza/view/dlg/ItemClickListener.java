/*
 * Gets the tapped row's position and the whole item list, so items.get(pos) is the tapped row.
 */
package com.galsaza.view.dlg;

import com.galsaza.model.DeviceMenuItem;

import java.util.List;

/**
 * Told which row of a MenuPopupWindow was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int pos, List<DeviceMenuItem> items);
}
