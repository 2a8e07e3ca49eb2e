/*
 * Lists media-server devices by name, with a single text view per row. setDevices replaces the
 * list and calls notifyDataSetChanged so the view redraws at once. getItem and getItemId return
 * placeholders, so the device list is reached through getDevices.
 */
package com.galsaza.adapter;

import config.ThemeColors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.KaYo.R;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.meta.Device;

public final class MediaServerAdapter extends BaseAdapter {

    List<Device> devices;
    Context context;


    public final List<Device> getDevices() {
        return devices;
    }

    public final void setDevices(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public MediaServerAdapter(Context context) {
        this.devices = new ArrayList<Device>();
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null list, which setDevices(null) can leave, shows as empty.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MediaServerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media_server_view, null);
            holder = new MediaServerHolder(this);
            holder.titleText = (TextView)convertView.findViewById(R.id.vtitle);
            convertView.setTag(holder);
        } else {
            holder = (MediaServerHolder)convertView.getTag();
        }
        // The colour is reapplied on every bind, so recycled rows follow the current theme colour.
        holder.titleText.setTextColor(ThemeColors.TEXT_PRIMARY);
        Device mediaServerDevice = devices.get(position);
        // The row text is taken from mediaServerDevice.d().b().
        String deviceName = mediaServerDevice.d().b();
        holder.titleText.setText(deviceName);
        return convertView;
    }
}
