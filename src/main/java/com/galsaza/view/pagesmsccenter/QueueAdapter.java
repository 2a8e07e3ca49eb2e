/*
 * Binds CurrPlayListActivity's songs to rows showing the title, "artist-album", the duration and a
 * delete icon, and marks the playing track in the highlight color. getCount reads the activity's
 * list directly, so after changing it the activity must call notifyDataSetChanged before the list
 * redraws.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import config.AppConfig;
import config.ThemeColors;

final class QueueAdapter extends BaseAdapter {

    final CurrPlayListActivity activity;

    QueueAdapter(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final int getCount() {
        return activity.songs.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the boxed position, not the song, so callers that need the song read
        // activity.songs themselves.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // With SHOW_NO_TITLE set, the whole row comes from CurrPlayListActivity.getSongView and
        // none of the binding below runs.
        if (AppConfig.SHOW_NO_TITLE)
            return CurrPlayListActivity.getSongView(activity, i, view);
        // Recycled rows are reused, and a new row is inflated with no parent only when none is
        // given.
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.item_current_playing_queue, null);
        TextView songname = (TextView) view.findViewById(R.id.vsong_name);
        TextView userName = (TextView) view.findViewById(R.id.vsinger_name);
        TextView duration = (TextView) view.findViewById(R.id.vduration);
        ImageView imageDel = (ImageView) view.findViewById(R.id.vimg_del);
        imageDel.setImageResource(R.drawable.select_icon_search_del_history);
        ViewUtil.applyStyle((ViewGroup) view);

        SongItem song = (SongItem) activity.songs.get(i);
        songname.setText(song.title);
        userName.setText(song.artist + "-" + song.album);
        userName.setTextColor(ThemeColors.secondaryTextColor);
        duration.setTextColor(ThemeColors.secondaryTextColor);

        // Durations of 0 and 1 show as blank. Other values are divided by 1000 before being passed
        // on, so 245000 passes 245.
        if (song.duration == 0L || song.duration == 1L)
            duration.setText("");
        else
            duration.setText(org.teleal.cling.model.c_2.a(song.duration / 1000L));

        // A new listener is made on every bind with the current position, so a recycled row
        // deletes the song it now shows.
        imageDel.setOnClickListener(new DeleteClickListener(this, i));

        if (WAApplication.instance.currentDevice != null) {
            PlayStatus playStatus = WAApplication.instance.currentDevice.playStatus;
            String currSourceId = playStatus.currentSong.artist;
            String currSourceUser = playStatus.currentSong.album;
            String currSourceName = playStatus.currentSong.title;
            int transparent = ThemeColors.HIGHLIGHT_COLOR;

            // A row counts as the playing song when its title, album and artist all match. When
            // currentIndex is between 1 and the list size, only row currentIndex - 1 is
            // highlighted, so other matching duplicates stay plain; for example, with currentIndex
            // 3 and matches at rows 0 and 2, only row 2 is highlighted.
            if (currSourceName.equals(song.title)
                    && currSourceUser.equals(song.album)
                    && currSourceId.equals(song.artist)) {
                if (activity.currentIndex > 0 && activity.currentIndex <= activity.songs.size()) {
                    if (i == activity.currentIndex - 1) {
                        songname.setTextColor(transparent);
                    } else {
                        if (AppConfig.DARK_THEME) {
                            songname.setTextColor(ThemeColors.accentColor);
                        } else {
                            songname.setTextColor(ThemeColors.primaryTextColor);
                        }
                    }
                } else {
                    // When currentIndex is outside 1 to size, every matching row is highlighted.
                    songname.setTextColor(transparent);
                }
            } else {
                if (AppConfig.DARK_THEME) {
                    songname.setTextColor(ThemeColors.accentColor);
                } else {
                    songname.setTextColor(ThemeColors.primaryTextColor);
                }
            }
        }

        return view;
    }
}
