/*
 * Binds song items to reusable search-result rows whose views are cached in a holder kept as the
 * row tag. Each bind sets the title and subtitle, and highlights the title when the song name
 * equals the current live station's name. It also loads cover art and attaches fresh listeners for
 * the row and its more button. The list setter does not notify, so callers refresh the view
 * themselves, as the search result adapter does.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import config.ThemeColors;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.data.SongItem;

import java.util.List;

public final class SongListAdapter extends BaseMediaAdapter {

    private Fragment fragment;
    /**
     * Package-visible so the song listeners read the list as it stands when tapped.
     */
    List<SongItem> songs = null;

    public SongListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }

    @Override
    public final int getCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed index rather than the song item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SongHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_search_result_item, null);
            holder = new SongHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.vimg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (SongHolder) convertView.getTag();
        }

        // Reached only for positions under getCount, so the list is non-null here.
        SongItem songItem = songs.get(position);
        holder.title.setText(songItem.title);
        holder.subtitle.setText(songItem.subtitle);
        // The title colour is set both ways on every bind, so a recycled row never keeps an old
        // highlight.
        if (isCurrentTrack(songItem.name)) {
            holder.title.setTextColor(ThemeColors.textHighlight);
        } else {
            holder.title.setTextColor(ThemeColors.textPrimary);
        }
        holder.subtitle.setTextColor(ThemeColors.textSecondary);
        loadAlbumArt(fragment, holder.icon, songItem.imageUrl);

        holder.moreButton.setOnClickListener(new SongMoreClickListener(this, position));
        // INVISIBLE keeps the button's space, so row text lines up either way.
        holder.moreButton.setVisibility(hideMoreButtons ? View.INVISIBLE : View.VISIBLE);

        // New listeners per bind keep a recycled row pointing at its current position.
        convertView.setOnClickListener(new SongItemClickListener(this, position));
        return convertView;
    }

}
