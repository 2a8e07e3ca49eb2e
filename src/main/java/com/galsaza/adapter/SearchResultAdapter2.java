/*
 * Shows SongItem search results as rows with a title, an artist-album line, a duration, a
 * high-quality marker and a more button. Rows are inflated once, styled through
 * ViewUtil.applyStyle, and reused through a SearchResultHolder kept in the view tag. Each bind
 * attaches new click objects for the row and the more button, which read songListener and
 * moreListener from this adapter when tapped. When the application has a current device, the song
 * matching its now-playing song gets a different title color.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import org.teleal.cling.model.c_2;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter2 extends BaseAdapter {

    /**
     * Package-visible for MoreClickListener2 and ItemClickListener2. While these are null, taps
     * are ignored.
     */
    OnMoreClickListener2 moreListener;
    OnSongClickListener songListener;
    /**
     * Starts empty. setItems keeps the given list by reference, and a null list yields a count of
     * 0.
     */
    private List<SongItem> items = new ArrayList<SongItem>();
    private Context context;

    public SearchResultAdapter2(Context context) {
        this.context = context;
    }

    public List<SongItem> getItems() {
        return items;
    }

    public void setSongListener(OnSongClickListener songListener) {
        this.songListener = songListener;
    }

    public void setMoreListener(OnMoreClickListener2 moreListener) {
        this.moreListener = moreListener;
    }

    public void setItems(List<SongItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder = null;

        if (convertView == null) {
            holder = new SearchResultHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msc_search_ttpod, null);
            holder.songImage = (ImageView) convertView.findViewById(R.id.vsong_img);
            holder.durationView = (TextView) convertView.findViewById(R.id.vsong_duration);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.singerView = (TextView) convertView.findViewById(R.id.vsong_singername);
            holder.nameView = (TextView) convertView.findViewById(R.id.vsong_name);
            holder.rootView = convertView;
            convertView.setTag(holder);
            ViewUtil.applyStyle((ViewGroup) convertView);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        SongItem song = items.get(position);

        // The song image view is hidden on every bind.
        holder.songImage.setVisibility(View.GONE);

        holder.nameView.setText(song.title);
        // Shown as artist, hyphen, album. A null field prints as the text null through string
        // concatenation.
        holder.singerView.setText(song.artist + "-" + song.album);

        // Bitrates of 128 and above get the HQ drawable at the right end of the title, sized to
        // its minimum bounds. Lower bitrates clear it, which matters when a recycled row
        // previously showed the marker.
        if (holder.nameView != null && song.bitrate >= 128) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_music_hq);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.nameView.setCompoundDrawables(null, null, null, null);
        }

        // duration / 1000L is integer division, so 215999 becomes 215, and the text c_2.a returns
        // for that is shown.
        if (holder.durationView != null)
            holder.durationView.setText(c_2.a(song.duration / 1000L));

        holder.moreButton.setEnabled(true);
        holder.moreButton.setBackgroundResource(R.drawable.select_icon_search_more);
        holder.moreButton.setOnClickListener(new MoreClickListener2(this, position));

        // A song counts as playing only when its title, album and artist all equal the device's
        // current song. With no current device, the title color is left as it was.
        if (WAApplication.instance.currentDevice != null) {
            PlayStatus status = WAApplication.instance.currentDevice.playStatus;
            int green = WAApplication.instance.getResources().getColor(R.color.song_title_fg);
            if (status.currentSong.title.equals(song.title) && status.currentSong.album.equals(song.album)
                    && status.currentSong.artist.equals(song.artist)) {
                holder.nameView.setTextColor(green);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // Set on the root on each bind so the click reports this row's current position.
        holder.rootView.setOnClickListener(new ItemClickListener2(this, position));
        return convertView;
    }
}
