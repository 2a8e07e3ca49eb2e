/*
 * Binds the activity's shared songs list to the queue rows, reading that list directly. After
 * every change to the list, the activity must either call notifyDataSetChanged or set a new
 * adapter, as the delete, drop and load paths do. Each row's delete button gets a fresh
 * DragDeleteClickListener that carries that row's position.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import config.ThemeColors;

/**
 * The rows of the queue screen: title, artist and album, length, and a delete button; the song
 * the speaker plays (currentIndex, from 1) has its title highlighted.
 */
final class DragQueueAdapter extends BaseAdapter {

    final CurrPlayListDragActivity activity;

    DragQueueAdapter(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.songs.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row order, not the song in the row.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its old views and texts; everything below is set again on each
        // call, so nothing from another song stays shown.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_current_playing_queue, null);
        }
        TextView title = (TextView) view.findViewById(R.id.vsong_name);
        TextView singer = (TextView) view.findViewById(R.id.vsinger_name);
        TextView duration = (TextView) view.findViewById(R.id.vduration);
        ImageView delete = (ImageView) view.findViewById(R.id.vimg_del);
        ViewUtil.applyStyle((ViewGroup) view);

        SongItem song = activity.songs.get(position);
        title.setText(song.title);
        singer.setText(song.artist + "-" + song.album);
        singer.setTextColor(ThemeColors.secondaryTextColor);
        duration.setTextColor(ThemeColors.secondaryTextColor);
        // A length of 0 or 1 ms is unknown.
        duration.setText(song.duration <= 1L ? "" : org.teleal.cling.model.ModelUtil.toTimeString(song.duration / 1000L));
        // currentIndex counts from 1, and 0 matches no row. With currentIndex 3, the row at
        // position 2 is highlighted; with 0 the test compares against -1, which no position
        // equals.
        title.setTextColor(position == activity.currentIndex - 1 ? ThemeColors.highlightColor : ThemeColors.primaryTextColor);
        delete.setImageResource(R.drawable.select_icon_search_del_history);
        delete.setOnClickListener(new DragDeleteClickListener(activity, position));
        return view;
    }
}
