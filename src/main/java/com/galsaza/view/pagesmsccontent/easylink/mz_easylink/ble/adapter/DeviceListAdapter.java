/*
 * Backs a list view with the BleDevice list passed in, which it keeps by reference, so changes
 * made through getDevices appear after notifyDataSetChanged. Each getView binds the row at its
 * position. It also sets a fresh click listener that hands that row's BleDevice to the listener
 * from setOnDeviceSelectListener.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

import java.util.List;

import config.ThemeColors;

/**
 * Rows of the speakers found by the BLE scan: name and signal; a tap selects the speaker.
 */
public final class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BleDevice> devices;
    private DeviceSelectCallback listener;

    public DeviceListAdapter(Context context, List<BleDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    /** The list shown; callers add to it and then call notifyDataSetChanged. */
    public List<BleDevice> getDevices() {
        return devices;
    }

    public void setOnDeviceSelectListener(DeviceSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused: a recycled view is rebound below, and its click listener is
            // replaced, so a tap never reports the device that row showed before.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ble_device, null);
        }
        final BleDevice device = devices.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
        TextView signalText = (TextView) convertView.findViewById(R.id.tv_signal);
        nameText.setText(device.getName());
        nameText.setTextColor(ThemeColors.textColor);
        // For example, an rssi of -60 shows as "-60 dBm".
        signalText.setText(device.getRssi() + " dBm");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored.
                if (listener != null) {
                    listener.onDeviceSelected(device);
                }
            }
        });
        return convertView;
    }
}
