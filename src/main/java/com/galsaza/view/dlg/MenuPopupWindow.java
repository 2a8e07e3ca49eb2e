/*
 * A focusable PopupWindow inflated from pop_device_menu, whose ListView is backed by an inner
 * adapter that reads the outer items field. setItems swaps the whole list and notifies the
 * adapter. Taps reach the ItemClickListener only for rows whose clickable flag is set, while each
 * row's enabled flag only affects how its icon and title look. Rows are inflated from
 * item_device_menu, reusing convertView when the ListView offers one.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.DeviceMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of settings rows, each an icon and a title; disabled rows are grayed, and only
 * clickable rows report taps.
 */
public class MenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private final Context context;
    private final RowAdapter adapter = new RowAdapter();
    private List<DeviceMenuItem> items = new ArrayList<DeviceMenuItem>();
    private ItemClickListener itemClickListener;

    public MenuPopupWindow(Context context) {
        // The popup is full width, as tall as its content, and focusable (the last argument), so
        // it takes touches and key events while shown.
        super(LayoutInflater.from(context).inflate(R.layout.pop_device_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        // A transparent background drawable; together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView list = (ListView) getContentView().findViewById(R.id.vlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    public void setItems(List<DeviceMenuItem> menuItems) {
        // The list is stored by reference, not copied, and the adapter reads it on every call.
        items = menuItems;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A disabled but clickable row still reports taps; only the clickable flag decides.
        if (itemClickListener != null && items.get(position).clickable) {
            itemClickListener.onItemClick(position, items);
        }
    }

    private final class RowAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old content, so every field is set again below.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_device_menu, parent, false);
            DeviceMenuItem item = items.get(position);
            ImageView icon = (ImageView) view.findViewById(R.id.vicon);
            TextView title = (TextView) view.findViewById(R.id.vtitle);
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
            // These calls don't stop taps; clicks are filtered by clickable in onItemClick.
            title.setEnabled(item.enabled);
            icon.setEnabled(item.enabled);
            return view;
        }
    }
}
