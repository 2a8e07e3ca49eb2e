/*
 * Shows each music source as a row with an on/off switch and forwards the user's switching to
 * OnSourceSwitchListener. getView binds one SourceEntry to a recycled or new row. The switch's
 * change handler is detached before the row's state is set and attached again afterwards, so only
 * the user's own changes reach the listener.
 */
package com.galsaza.adapter.musicedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.k.SourceEntry;

import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * The music sources with a switch each: a row shows the source's icon, name and whether it is on;
 * switching it goes to the listener.
 */
public final class MusicEditAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list itself, so getData returns that same list, changes included.
     */
    private List<SourceEntry> data = new ArrayList<SourceEntry>();
    private OnSourceSwitchListener listener = null;

    public MusicEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the rows redraw only when the caller asks for it.
     */
    public void setData(List<SourceEntry> data) {
        this.data = data;
    }

    public List<SourceEntry> getData() {
        return data;
    }

    public void setListener(OnSourceSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the ListView never asks for a position in it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout parameters
            // without adding it to the parent twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_music_edit, parent, false);
        }
        // Final so the change handler below reports this row's entry even after the view is
        // recycled for another position.
        final SourceEntry entry = data.get(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.vicon);
        TextView nameView = (TextView) convertView.findViewById(R.id.vtitle);
        CheckBox switchView = (CheckBox) convertView.findViewById(R.id.vswitch);

        // A zero or negative type leaves the icon view as it was.
        if (entry.type > 0) {
            iconView.setImageResource(entry.type);
        }
        nameView.setText(entry.name);
        nameView.setTextColor(ThemeColors.TEXT_COLOR);
        // The old row's listener is removed first, or setting the reused switch would report it.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(entry.enabled);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (listener != null) {
                    // The entry, not the position, is passed, so the listener gets the source
                    // object to change directly.
                    listener.onSwitch(entry, isChecked);
                }
            }
        });
        return convertView;
    }
}
