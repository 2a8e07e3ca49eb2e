/*
 * Handles a tap in the Wi-Fi list: it stores the tapped access point as the shared selected
 * network, then shows that network on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.adapter.WifiListAdapter;
import com.galsaza.model.ApInfo;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final EasyLinkFragment owner;

    ItemClickListener(EasyLinkFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the item up in the adapter's own list by position, so the adapter must be a
        // WifiListAdapter whose entries are ApInfo.
        ApInfo ap = (ApInfo) ((WifiListAdapter)owner.listView.getAdapter()).getWifiList().get(position);
        LinkDeviceAddActivity.linkDevice = ap;
        owner.activity.runOnUiThread(new ItemClickRunnable(this));
    }
}
