/*
 * Binds playlist items to reusable search-result rows, caching each row's views in a holder kept
 * as the view tag. Each bind sets the title and subtitle, and highlights the title when the
 * playlist name equals the current live station's name. It also loads the cover through the base
 * class and wires per-row listeners for the row and its more button. Setting the list does not
 * notify observers, so the caller must refresh.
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
import com.galsaza.model.iheartradio.data.PlaylistItem;

import java.util.List;

public final class PlaylistListAdapter extends BaseMediaAdapter {

    private Fragment fragment;
    /**
     * Package-visible for the row listeners, which read it when tapped rather than when bound.
     */
    List<PlaylistItem> playlists = null;

    public PlaylistListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setPlaylists(List<PlaylistItem> playlists) {
        this.playlists = playlists;
    }

    @Override
    public final int getCount() {
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed index, not the playlist item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlaylistHolder holder;
        if (convertView == null) {
            // Inflated only for a new row; recycled rows go straight to the tag lookup.
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_search_result_item, null);
            holder = new PlaylistHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.vimg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (PlaylistHolder) convertView.getTag();
        }

        // Reached only for positions under getCount, so the list is non-null.
        PlaylistItem playlistItem = playlists.get(position);
        holder.title.setText(playlistItem.title);
        holder.subtitle.setText(playlistItem.subtitle);
        if (isCurrentTrack(playlistItem.name)) {
            holder.title.setTextColor(ThemeColors.textHighlight);
        } else {
            holder.title.setTextColor(ThemeColors.textPrimary);
        }
        loadAlbumArt(fragment, holder.icon, playlistItem.imageUrl);

        holder.subtitle.setTextColor(ThemeColors.textSecondary);
        holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, position));
        // INVISIBLE keeps the button's space, so titles line up whether or not the buttons show.
        holder.moreButton.setVisibility(hideMoreButtons ? View.INVISIBLE : View.VISIBLE);

        // Created per bind so a recycled row reports its current position, not the one it was
        // first built for.
        convertView.setOnClickListener(new PlaylistItemClickListener(this, position));
        return convertView;
    }

}
