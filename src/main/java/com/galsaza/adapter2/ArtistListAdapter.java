/*
 * Binds artist items to rows built from the same search result layout as the song, album and
 * playlist adapters, caching the looked-up views in a holder stored as the row tag. Artist rows
 * show a title and subtitle. They always hide the more button and never highlight, so in this
 * adapter neither the more listener nor the hide flag has any effect. The list is assigned without
 * notifying observers, so the caller must refresh the view.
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
import com.galsaza.model.iheartradio.data.ArtistItem;

import java.util.List;

public final class ArtistListAdapter extends BaseMediaAdapter {

    private Fragment fragment;
    /**
     * Read by the row click listener when a row is tapped; null yields zero rows.
     */
    List<ArtistItem> artists = null;

    public ArtistListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setArtists(List<ArtistItem> artists) {
        this.artists = artists;
    }

    @Override
    public final int getCount() {
        return artists == null ? 0 : artists.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArtistHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_search_result_item, null);
            holder = new ArtistHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.vimg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ArtistHolder) convertView.getTag();
        }

        // Only reached for positions below getCount, so the list is non-null.
        ArtistItem artistItem = artists.get(position);
        holder.title.setText(artistItem.title);
        holder.subtitle.setText(artistItem.subtitle);
        // GONE rather than INVISIBLE, so the row lays out without the button's space.
        holder.moreButton.setVisibility(View.GONE);
        loadAlbumArt(fragment, holder.icon, artistItem.imageUrl);

        holder.title.setTextColor(ThemeColors.textPrimary);
        holder.subtitle.setTextColor(ThemeColors.textSecondary);
        // Rebuilt on every bind so a recycled row reports its new position.
        convertView.setOnClickListener(new ArtistItemClickListener(this, position));
        return convertView;
    }

}
