/*
 * Adapter for a list of language names that marks one of them as selected. setItems supplies the
 * names and setSelected the current choice. getView compares each row's name with that choice
 * using equals and styles the row to match. getItem and getItemId carry no data, so callers read
 * names through getItems.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;

import java.util.ArrayList;

public final class LanguageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    private String selected;

    public LanguageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final String getSelected() {
        return this.selected;
    }

    public final void setSelected(String selected) {
        this.selected = selected;
    }

    public final void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public final ArrayList<String> getItems() {
        return this.items;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty instead of throwing.
        return this.items == null ? 0 : this.items.size();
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
        LanguageHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_languase_item, null);
            holder = new LanguageHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.vimg);
            convertView.setTag(holder);
        } else {
            holder = (LanguageHolder) convertView.getTag();
        }
        String newSelected = (String) this.items.get(position);
        holder.nameText.setText(newSelected);
        // Both branches set the visibility and the colour, so a recycled row never keeps a
        // previous row's check icon; a null selection marks no row.
        if (this.selected == null || !this.selected.equals(newSelected)) {
            // 8 is View.GONE, so the icon takes no space; the 0 used below is View.VISIBLE.
            holder.iconImage.setVisibility(8);
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.gray));
        } else {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.iconImage.setImageResource(R.drawable.devicemanage_devicerename_003);
            holder.iconImage.setVisibility(0);
        }
        return convertView;
    }
}
