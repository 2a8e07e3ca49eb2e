/*
 * List adapter that reads LocalSettingActivity_tibo.items on every call instead of keeping a copy,
 * so the rows follow that list's current content. In each item map, "setting" must hold a String
 * and "image" an Integer resource id, or the casts in getView throw ClassCastException.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;

import java.util.Map;

/**
 * The rows of the list-style settings screen: each row's label ("setting") and icon ("image")
 * come from the screen's items.
 */
final class TiboSettingAdapter extends BaseAdapter {
    final LocalSettingActivity_tibo activity;

    TiboSettingAdapter(LocalSettingActivity_tibo activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when the list has none to give.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_setting_tibo, parent, false);
        }
        Map<String, Object> item = activity.items.get(position);
        ((TextView) convertView.findViewById(R.id.vtitle)).setText((String) item.get("setting"));
        ((ImageView) convertView.findViewById(R.id.vicon)).setImageResource((Integer) item.get("image"));
        return convertView;
    }
}
