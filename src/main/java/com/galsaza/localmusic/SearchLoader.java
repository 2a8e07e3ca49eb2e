/*
 * Binds one section of the local music search: the same row layout is filled from SongItem fields
 * chosen by mode. Callers set mode, items and both listeners; none of the setters redraws, so the
 * caller must notify the list. Each bind attaches new row and more-button handlers that read the
 * adapter's mode, list and listeners when tapped.
 */
package com.galsaza.localmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.BaseListAdapter;
import com.galsaza.model.SongItem;

import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the search over the phone's music: songs (mode 0), artists (1) or albums (2).
 * A tapped row goes to the click listener with the mode; a song's more button to the action
 * listener.
 */
public final class SearchLoader extends BaseListAdapter {
	private final Context context;
	/**
	 * Package-visible so the click handlers can read the current list when a tap happens.
	 */
	List<SongItem> items = new ArrayList<SongItem>();
	/**
	 * Defaults to 0, the songs section.
	 */
	int mode = 0;
	ItemTypeCallback clickListener;
	ResultCallback actionListener;

	public SearchLoader(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Keeps the caller's list itself and does not notify, so the rows change only after
	 * notifyDataSetChanged.
	 */
	public void setItems(List<SongItem> items) {
		this.items = items;
	}

	public List<SongItem> getItems() {
		return items;
	}

	public void setClickListener(ItemTypeCallback clickListener) {
		this.clickListener = clickListener;
	}

	public void setActionListener(ResultCallback actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public int getDefaultIcon() {
		// Any mode other than 1 or 2 falls through to the track icon, the same as songs.
		if (mode == 1) {
			return R.drawable.sourcemanage_mymusic_artist_02_an;
		} else if (mode == 2) {
			return R.drawable.sourcemanage_mymusic_album_an;
		}
		return R.drawable.sourcemanage_mymusic_track_an;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_local_music_folder_detail, null);
		}
		SongItem item = items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.vtitle);
		TextView subtitle = (TextView) convertView.findViewById(R.id.vsongs);
		Button more = (Button) convertView.findViewById(R.id.vmore);
		// The layout's section heading is hidden for every search row.
		convertView.findViewById(R.id.tv_catalog).setVisibility(View.GONE);
		((ImageView) convertView.findViewById(R.id.vicon)).setImageResource(getDefaultIcon());
		if (mode == 1) {
			title.setText(item.artist);
			// The count is turned into text before formatting, e.g. a trackCount of 12 is passed
			// as "12".
			subtitle.setText(String.format(context.getString(R.string.my_music_account_shous), item.trackCount + ""));
		} else if (mode == 2) {
			title.setText(item.album);
			subtitle.setText(item.artist);
		} else {
			title.setText(item.title);
			subtitle.setText(item.artist);
		}
		title.setTextColor(ThemeColors.TEXT_PRIMARY);
		// Only song rows show the more button; INVISIBLE rather than GONE keeps its space, so all
		// rows have the same layout.
		more.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
		// New handlers on every bind capture this position, so a recycled row reports its current
		// index.
		more.setOnClickListener(new SearchActionClickListener(this, position));
		convertView.setOnClickListener(new SearchRowClickListener(this, position));
		return convertView;
	}
}
