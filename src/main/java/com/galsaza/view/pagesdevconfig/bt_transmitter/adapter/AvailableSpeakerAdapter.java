/*
 * Feeds a ListView with one row per Speaker, showing the alias when it is non-empty and the name
 * otherwise, with the text colored by the speaker's state. setSpeakers swaps in a new list and
 * redraws. getView reuses rows through a ViewHolder kept in each row's tag. It hands each row's
 * clicks to a SpeakerClickListener built from this adapter and the row position.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.Speaker;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙可用设备的列表Adapter
 */
public final class AvailableSpeakerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list so the adapter can be shown before any data arrives; a later
     * setSpeakers may store null, which getCount treats as zero rows.
     */
    private List<Speaker> speakers = new ArrayList<>();
    SpeakerSelectListener listener;

    public AvailableSpeakerAdapter(Context context) {
        this.context = context;
    }

    public final void setListener(SpeakerSelectListener listener) {
        this.listener = listener;
    }

    public final void setSpeakers(List<Speaker> speakers) {
        // Keeps the caller's list itself, not a copy, and calls notifyDataSetChanged so the
        // ListView asks for the count and rows again.
        this.speakers = speakers;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return speakers == null ? 0 : speakers.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the Speaker, so callers look the speaker up in
        // the list themselves.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_available_speaker, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.itemView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Speaker speaker = speakers.get(position);
        // A null or empty alias falls back to the device name.
        if (StringUtils.isEmpty(speaker.alias)) {
            viewHolder.nameView.setText(speaker.name);
        } else {
            viewHolder.nameView.setText(speaker.alias);
        }

        // State 1 is drawn in the prog_fg color and state 0 in white.
        if (1 == speaker.state) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.prog_fg));
        } else if (speaker.state == 0) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A new listener is set on every bind, so a recycled row reports the position it shows
        // now, not the one it was first built for.
        viewHolder.itemView.setOnClickListener(new SpeakerClickListener(this, position));
        return convertView;
    }
}
