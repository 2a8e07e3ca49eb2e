/*
 * Feeds a ListView with the setup's device-type choices and reports taps by row index. setItems
 * swaps the whole list and redraws it. getView fills a row from one PlayState and attaches a click
 * handler that forwards the row's position to the listener, if one is set.
 */
package com.galsaza.adapter.easylink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.i.PlayState;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device-type choice of the setup: each item's state is its icon (a drawable id),
 * message its text and sourceType the text colour; a tap reports the row.
 */
public final class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty list, so getCount is 0 before setItems. A null passed to setItems would
     * make getCount throw.
     */
    private List<PlayState> items = new ArrayList<PlayState>();
    private ItemClickListener listener;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later changes to that list show only
     * after another notifyDataSetChanged.
     */
    public void setItems(List<PlayState> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_mode, null);
        }
        PlayState item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        icon.setImageResource(item.state);
        name.setText(item.message);
        name.setTextColor(item.sourceType);
        // A new handler is attached on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are dropped silently.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
