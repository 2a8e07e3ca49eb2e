/*
 * Binds a list of SongItem search results to item_msc_search_ttpod rows in one of two display
 * modes, reusing recycled rows through SearchViewHolder tags. Mode 0 shows text, a quality marker,
 * a duration and an active more button, and highlights the song playing on WAApplication's current
 * device. Mode 1 shows a cover image loaded by ImageLoader and disables the more button. A click
 * on a row reaches songClickListener through SongClickHandler, and the mode 0 more button reaches
 * songMoreListener through SongMoreHandler; both carry the row position.
 */
package com.galsaza.adapter;

import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends PlaceholderAdapter {
    Context context;
    /**
     * 0 selects the text mode and 1 the cover mode. Any other value leaves a recycled row's
     * content as it was, and only its click listener is replaced.
     */
    int displayMode = 0;
    List<SongItem> songs = new ArrayList();
    SongClickListener songClickListener;
    SongMoreListener songMoreListener;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public final List<SongItem> getSongs() {
        return this.songs;
    }

    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public final void setSongClickListener(SongClickListener songClickListener) {
        this.songClickListener = songClickListener;
    }

    public final void setSongMoreListener(SongMoreListener songMoreListener) {
        this.songMoreListener = songMoreListener;
    }

    public final void setSongs(List<SongItem> songs) {
        // Replaces the list reference without asking the list view to refresh, so the caller has
        // to refresh it after this.
        this.songs = songs;
    }

    @Override
    public final int getCount() {
        return this.songs.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the SongItem.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        // A new row is inflated and its views looked up once, and later binds reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new SearchViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_msc_search_ttpod, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.vsong_img);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.singerView = (TextView) convertView.findViewById(R.id.vsong_singername);
            holder.nameView = (TextView) convertView.findViewById(R.id.vsong_name);
            holder.durationView = (TextView) convertView.findViewById(R.id.vsong_duration);
            holder.root = convertView;
            convertView.setTag(holder);
            ViewUtil.applyStyle((ViewGroup) convertView);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        SongItem song = this.songs.get(position);
        if (this.displayMode == 0) {
            // 8 is View.GONE, so mode 0 hides the cover image.
            holder.icon.setVisibility(8);
            holder.nameView.setText(song.title);
            holder.singerView.setText(song.artist + "-" + song.title);
            // A bitrate of 128 or more, for example 320, puts the high-quality marker to the right
            // of the title. A lower one such as 96 clears it, which also removes a marker left on
            // a recycled row.
            if (holder.nameView != null && song.bitrate >= 128) {
                Drawable marker = this.context.getResources().getDrawable(R.drawable.icon_music_hq);
                marker.setBounds(0, 0, marker.getMinimumWidth(), marker.getMinimumHeight());
                holder.nameView.setCompoundDrawables(null, null, marker, null);
            } else {
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }
            if (holder.durationView != null) {
                // The duration is divided by 1000 with long division, so 2500 becomes 2, and the
                // result is formatted by c_2.a.
                holder.durationView.setText(org.teleal.cling.model.c_2.a(song.duration / 1000L));
            }
            holder.moreButton.setEnabled(true);
            holder.moreButton.setBackgroundResource(R.drawable.select_icon_search_more);
            holder.moreButton.setOnClickListener(new SongMoreHandler(this, position));
            // With no current device the title colour is not set, so a recycled row keeps the
            // colour from its last bind.
            if (WAApplication.instance.currentDevice != null) {
                PlayStatus ps = WAApplication.instance.currentDevice.playStatus;
                // The row is highlighted when both the title and the artist equal those of the
                // playing song.
                if (ps.currentSong.title.equals(song.title) && ps.currentSong.title.equals(song.title) && ps.currentSong.artist.equals(song.artist)) {
                    holder.nameView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
                } else {
                    holder.nameView.setTextColor(ThemeColors.primaryText);
                }
            }
        } else if (this.displayMode == 1) {
            // 0 is View.VISIBLE.
            holder.icon.setVisibility(0);
            holder.nameView.setText(song.title);
            // Clears any marker and highlight colour that mode 0 may have left on a recycled row.
            holder.nameView.setCompoundDrawables(null, null, null, null);
            holder.nameView.setTextColor(ThemeColors.primaryText);
            holder.singerView.setText(song.artist + " " + song.album);
            if (holder.durationView != null) {
                holder.durationView.setText("");
            }
            // The cover is requested as a px60 square, centre-cropped with a cross-fade and cached
            // on disk from the source. global_images is shown while it loads and if loading fails.
            int imgSize = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px60);
            Size size = new Size(imgSize, imgSize);
            ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions).crossFade().centerCrop().placeholder(Integer.valueOf(R.drawable.global_images)).error(Integer.valueOf(R.drawable.global_images)).diskCacheStrategy(CacheMode.SOURCE).overrideSize(size).build();
            ImageLoader.load2(this.context, holder.icon, song.coverUrl, options);
            // The button is disabled in mode 1, so a handler left from an earlier mode 0 bind
            // stays attached but receives no clicks.
            holder.moreButton.setEnabled(false);
            holder.moreButton.setBackgroundResource(R.drawable.select_icon_menu_local_more);
        }
        // A new handler on each bind replaces the recycled row's old one, so a click reports the
        // current position.
        holder.root.setOnClickListener(new SongClickHandler(this, position));
        return convertView;
    }
}
