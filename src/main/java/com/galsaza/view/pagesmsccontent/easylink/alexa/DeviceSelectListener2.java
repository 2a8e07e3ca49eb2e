/*
 * The position is the row index in DeviceListAdapter, as AddClickListener passes it.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

/**
 * Told which speaker access point of the list the user chose to add.
 */
interface DeviceSelectListener2 {
    void onItemAdd(int position);
}
