/*
 * Supplies the rows of a list of playlists to pick from: each row shows a playlist's path as its
 * title, a song-count line and a cover image. setItems hands in the list that getCount and getView
 * read, and it must be called before the adapter is attached, because items starts null. getView
 * builds a row, or reuses one through the Add2PlaylistHolder kept in the view tag, then recolors
 * and refills it on every bind.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlaylistInfo;
import com.galsaza.model.SongItem;

import java.util.List;

public final class Add2PlaylistAdapter extends BaseListAdapter {
	private Context context = null;
	private List<PlaylistInfo> items = null;
	
	public Add2PlaylistAdapter(Context paramContext) {
		  this.context = paramContext;
	}
	
	public final List<PlaylistInfo> getItems() {
		return this.items;
	}
	
	/**
	 * Returns the no-album icon, the same drawable used below as the placeholder, the error image
	 * and the default cover.
	 */
	protected final int getPlaceholderResId() {
		return R.drawable.icon_no_album;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		Add2PlaylistHolder holder = null;
		if (null == convertView) {
			holder = new Add2PlaylistHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_music_add2playlist, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.vicon);
			holder.title = (TextView) convertView.findViewById(R.id.vname);
			holder.count = (TextView) convertView.findViewById(R.id.vnums);
			convertView.setTag(holder);
		} else {
			holder = (Add2PlaylistHolder) convertView.getTag();
		}
		// Colors are set on every bind because a recycled row keeps whatever the last bind left on
		// it; in the light theme the row background is painted too.
		holder.count.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        if (AppConfig.DARK_THEME) {
        	holder.title.setTextColor(ThemeColors.DARK_TEXT_COLOR);
        } else {
            convertView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
        	holder.title.setTextColor(ThemeColors.DEFAULT_TEXT_COLOR);
        } 
		PlaylistInfo playlistInfo = this.items.get(position);
		holder.title.setText(playlistInfo.path);
		// Counts below 2 use the single-song string, so 0 and 1 both get the one-song text, and
		// counts of 2 or more use the plural string; each is formatted with the count.
		if (playlistInfo.songCount < 2) {
			holder.count.setText(String.format(context.getResources().getString(R.string.txt_one_song), playlistInfo.songCount));
		} else if (playlistInfo.songCount >= 2) {
			holder.count.setText(String.format(context.getResources().getString(R.string.txt_many_songs), playlistInfo.songCount));
		}
		SongItem songItem = playlistInfo.getCoverSong();
		// With no cover song, the icon is decoded from resources on each bind. Otherwise the
		// loader fetches coverUrl, shows the no-album icon while loading and on failure, and
		// caches the source on disk.
		if (songItem == null) {
			Bitmap defaultCover = BitmapFactory.decodeResource(WAApplication.instance.getResources(), R.drawable.icon_no_album);
			holder.icon.setImageBitmap(defaultCover);
		} else {
	        ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
	                .centerCrop()
	                .fitCenter()
	                .placeholder(R.drawable.icon_no_album)
	                .error(R.drawable.icon_no_album)
	                .diskCacheStrategy(CacheMode.SOURCE)
	                .build();
	        ImageLoader.load2(context, holder.icon, songItem.coverUrl, options);
		}
		return convertView;
	}
	
	protected final void finalize() throws Throwable
	{
		super.finalize();
	}
	
	public final int getCount() {
		return this.items.size();
	}
	
	/**
	 * Returns the boxed position, not the PlaylistInfo; callers reach the data through getItems.
	 */
	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}
	
	public final long getItemId(int paramInt) {
		return paramInt;
	}
	
    public final void setItems(List<PlaylistInfo> paramList)
    {
      this.items = paramList;
    }
}
