/*
 * Binds a list of album items to reusable list rows, caching each row's looked-up views in a
 * holder kept as the view tag. Each bind sets the title and hides the subtitle. When the album
 * name matches the current live station, the title is highlighted. Cover art loads through the
 * base class, and per-row listeners report taps back through the base class's listener fields.
 * Setting the album list does not notify observers, so the caller must refresh the view afterward.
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
import com.galsaza.model.iheartradio.data.AlbumItem;

import java.util.List;

public final class AlbumListAdapter extends BaseMediaAdapter {

    private Fragment fragment;
    /**
     * Package-visible so the row click listeners can read the list when tapped; null means zero
     * rows.
     */
    List<AlbumItem> albums = null;

    public AlbumListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setAlbums(List<AlbumItem> albums) {
        this.albums = albums;
    }

    @Override
    public final int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row index itself, boxed, rather than the album item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;
        if (convertView == null) {
            // Inflated only for a new row; recycled rows skip to the tag lookup below.
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_search_result_item, null);
            holder = new AlbumHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.vimg);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }

        // Reached only for positions under getCount, so the list is non-null here.
        AlbumItem albumItem = albums.get(position);
        holder.title.setText(albumItem.title);
        holder.subtitle.setVisibility(View.GONE);
        if (isCurrentTrack(albumItem.name)) {
            holder.title.setTextColor(ThemeColors.textHighlight);
        } else {
            holder.title.setTextColor(ThemeColors.textPrimary);
        }
        holder.subtitle.setTextColor(ThemeColors.textSecondary);
        loadAlbumArt(fragment, holder.icon, albumItem.imageUrl);

        // A new listener is created on each bind because a recycled row's position changes.
        holder.moreButton.setOnClickListener(new AlbumMoreClickListener(this, position));
        holder.moreButton.setVisibility(hideMoreButtons ? View.INVISIBLE : View.VISIBLE);

        convertView.setOnClickListener(new AlbumItemClickListener(this, position));
        return convertView;
    }

}
