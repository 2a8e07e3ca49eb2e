/*
 * Shows one search result category at a time as a single row that embeds a nested list. The mode
 * chooses the category: 1 songs, 2 albums, 3 playlists, 4 artists. Each data setter stores its
 * list and notifies observers. getView then creates or reuses the matching inner adapter inside
 * the row's nested list, passes along the hide flag and data, and copies this adapter's click
 * listeners onto it. Set the mode before the data, since setMode itself triggers no refresh.
 */
package com.galsaza.adapter2;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.data.AlbumItem;
import com.galsaza.model.iheartradio.data.ArtistItem;
import com.galsaza.model.iheartradio.data.PlaylistItem;
import com.galsaza.model.iheartradio.data.SongItem;
import com.galsaza.view.custom_view.ExpendListView;

import java.util.List;

public final class SearchResultAdapter extends BaseMediaAdapter {

    private Fragment fragment;
    /**
     * Zero means no category, and getCount then reports no rows.
     */
    private int mode = 0;
    private List<SongItem> songs = null;
    private List<AlbumItem> albums = null;
    private List<PlaylistItem> playlists = null;
    private List<ArtistItem> artists = null;

    public SearchResultAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setMode(int mode) {
        // A zero argument is ignored, so once set the mode can move between categories but never
        // return to zero; no refresh is triggered.
        if (mode != 0) this.mode = mode;
    }

    public final void setSongs(List<SongItem> songs) {
        this.songs = songs;
        // Notifies even when another mode is active, which rebinds the row for the current
        // category.
        notifyDataSetChanged();
    }

    public final void setAlbums(List<AlbumItem> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    public final void setPlaylists(List<PlaylistItem> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    public final void setArtists(List<ArtistItem> artists) {
        this.artists = artists;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // The count is 1 when the active category's list is non-null and 0 otherwise. A non-null
        // but empty list still yields one row holding an empty inner list. Example: mode 2 with
        // albums set gives 1 even when songs is null.
        int count = 0;
        if (mode == 1) {
            if (this.songs != null) {
                count = 1;
            }
        } else if (mode == 2) {
            if (this.albums != null) {
                count = 1;
            }
        } else if (mode == 3) {
            if (this.playlists != null) {
                count = 1;
            }
        } else if (mode == 4) {
            if (this.artists != null) {
                count = 1;
            }
        } else if (mode == 5) ;

        // Mode 5 and any other value fall through with a count of zero.
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, since the single row stands for a whole category rather than
        // one item.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        if (convertView == null) {
            // Inflated once; the nested list keeps its adapter across rebinds, and the type checks
            // below rely on that.
            convertView = LayoutInflater.from(WAApplication.instance).inflate(R.layout.iheartradio_search_result, null);
            holder = new SearchResultHolder(this);
            holder.listView = (ExpendListView) convertView.findViewById(R.id.vlist);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        // The existing inner adapter decides between reuse and replacement. An adapter of another
        // type, such as an album adapter while mode is 1, is replaced by a new one.
        ListAdapter listAdapter = holder.listView.getAdapter();
        if (mode == 1) {
            if (listAdapter == null || !(listAdapter instanceof SongListAdapter)) {
                SongListAdapter songListAdapter = new SongListAdapter(fragment);
                // The flag is copied before the adapter is attached, so the rows are first drawn
                // with the right button visibility.
                songListAdapter.setHideMoreButtons(hideMoreButtons);
                songListAdapter.setSongs(songs);
                holder.listView.setAdapter(songListAdapter);
            } else {
                SongListAdapter songListAdapter = (SongListAdapter) listAdapter;
                songListAdapter.setHideMoreButtons(hideMoreButtons);
                songListAdapter.setSongs(songs);
                // Needed because the inner adapter's setSongs does not notify, unlike this
                // adapter's setters; the same holds in the album and playlist branches.
                songListAdapter.notifyDataSetChanged();
            }
        } else if (mode == 2) {
            if (listAdapter == null || !(listAdapter instanceof AlbumListAdapter)) {
                AlbumListAdapter albumListAdapter = new AlbumListAdapter(fragment);
                albumListAdapter.setHideMoreButtons(hideMoreButtons);
                albumListAdapter.setAlbums(albums);
                holder.listView.setAdapter(albumListAdapter);
            } else {
                AlbumListAdapter albumListAdapter = (AlbumListAdapter) listAdapter;
                albumListAdapter.setHideMoreButtons(hideMoreButtons);
                albumListAdapter.setAlbums(albums);
                albumListAdapter.notifyDataSetChanged();
            }
        } else if (mode == 3) {
            if (listAdapter == null || !(listAdapter instanceof PlaylistListAdapter)) {
                PlaylistListAdapter playlistListAdapter = new PlaylistListAdapter(fragment);
                playlistListAdapter.setHideMoreButtons(hideMoreButtons);
                playlistListAdapter.setPlaylists(playlists);
                holder.listView.setAdapter(playlistListAdapter);
            } else {
                PlaylistListAdapter playlistListAdapter = (PlaylistListAdapter) listAdapter;
                playlistListAdapter.setHideMoreButtons(hideMoreButtons);
                playlistListAdapter.setPlaylists(playlists);
                playlistListAdapter.notifyDataSetChanged();
            }
        } else if (mode == 4) {
            // The artist adapter gets no hide flag because its rows always hide the more button.
            if (listAdapter == null || !(listAdapter instanceof ArtistListAdapter)) {
                ArtistListAdapter artistListAdapter = new ArtistListAdapter(fragment);
                artistListAdapter.setArtists(artists);
                holder.listView.setAdapter(artistListAdapter);
            } else {
                ArtistListAdapter artistListAdapter = (ArtistListAdapter) listAdapter;
                artistListAdapter.setArtists(artists);
                artistListAdapter.notifyDataSetChanged();
            }
        }
        // Re-read because the branches above may have swapped in a new adapter.
        listAdapter = holder.listView.getAdapter();
        if (listAdapter != null && listAdapter instanceof BaseMediaAdapter) {
            BaseMediaAdapter adapter = (BaseMediaAdapter) listAdapter;
            // Only non-null listeners are copied, so a listener already on the inner adapter is
            // kept when this adapter has none.
            if (itemClickListener != null) adapter.itemClickListener = itemClickListener;
            if (moreClickListener != null) adapter.moreClickListener = moreClickListener;
        }
        return convertView;
    }

}
