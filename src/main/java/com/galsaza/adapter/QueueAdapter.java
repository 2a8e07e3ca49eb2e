/*
 * Renders the current play queue: each row shows a song's title, its source and artist, and its
 * duration, and the title colour marks the song the connected device reports as playing. setSongs
 * swaps the list by reference without notifying the view, so callers must call
 * notifyDataSetChanged afterwards. setPlayingPosition likewise only stores a 1-based index that
 * getView reads. Row taps report their position to the QueueItemListener through
 * QueueItemClickListener.
 */
package com.galsaza.adapter;

import config.ThemeColors;
import config.AppConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public final class QueueAdapter extends PlaceholderAdapter {

	Context context;
	List<SongItem> songs = new ArrayList<SongItem>();
	
	public QueueAdapter(Context aContext) {
		this.context = aContext;
	}
	
	/**
	 * Linear search comparing trimmed track IDs; returns the first matching index, or 0 when none
	 * matches. Example: IDs ["a", " b "] with key "b" give 1.
	 */
	public final int indexOfKey(String key) {
		int required = 0;
		
		for (int i = 0; i < this.songs.size(); i++) {
			if (this.songs.get(i).trackId.trim().equals(key.trim())) {
				required = i;
				break;
			}
		}
		return required;
	}
	
	public final List<SongItem> getSongs() {
		return this.songs;
	}
	
	QueueItemListener listener;
	
	/**
	 * 1-based: 0 means unset, and a value n marks row n-1 in getView.
	 */
	private int playingPosition = 0;
	public final void setPlayingPosition(int aPosition) {
		this.playingPosition = aPosition;
	}
	
	public final void setListener(QueueItemListener aListener) {
		this.listener = aListener;
	}
	
	public final void setSongs(List<SongItem> aSongs) {
		this.songs =aSongs;
	}
	
	@Override
	public final int getCount() {
		return (this.songs == null) ? 0 : this.songs.size();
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
	public final android.view.View getView(int aPosition, android.view.View aConvertView, android.view.ViewGroup aParent) {
		QueueViewHolder holder = null;
		
		if (aConvertView == null) {
			holder = new QueueViewHolder(this);
			
			aConvertView = LayoutInflater.from(context).inflate(R.layout.item_current_playing_queue, null);
			holder.titleView = (TextView)aConvertView.findViewById(R.id.vsong_name);
			holder.artistView = (TextView)aConvertView.findViewById(R.id.vsinger_name);
			holder.durationView = (TextView)aConvertView.findViewById(R.id.vduration);
			ViewUtil.applyStyle((ViewGroup)aConvertView);
			holder.rowView = aConvertView;
			aConvertView.setTag(holder);
		}
		else {
			holder = (QueueViewHolder)aConvertView.getTag();
		}
		
		SongItem item = this.songs.get(aPosition);
		holder.titleView.setText(item.title);
		// Colour given to the row identified as playing.
		int textcolor = ThemeColors.HIGHLIGHT_COLOR;

		// The source prefix is replaced by the title_tune string only when it matches the fixed
		// literal case-insensitively and the locale is Chinese; other sources show as stored.
		String src = item.sourceType;
		if (src.equalsIgnoreCase("tunein")) {
			if (LocaleUtils.isChineseLocale())
				src = context.getString(R.string.title_tune);
		}
		holder.artistView.setText(src +"-" + item.artist);
        holder.artistView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
        holder.durationView.setTextColor(ThemeColors.SECONDARY_TEXT_COLOR);
		// Durations of 0 or 1 show blank. Other values go through integer division by 1000 (185000
		// becomes 185) and then to c_2.a, whose result is the text shown.
		if (item.duration == 0 || item.duration == 1) {
			holder.durationView.setText("");
		}
		else {
			holder.durationView.setText(org.teleal.cling.model.c_2.a(item.duration/1000));            
		}
		
		// The title colour is set only while a device is connected; with none, the colour is left
		// as it was.
		if (WAApplication.instance.currentDevice != null) {
		    PlayStatus ps = WAApplication.instance.currentDevice.playStatus;  			
			// A row matches when its title, artist and source type all equal the device's current
			// song, so repeated copies of that song in the queue all match.
			if (ps.currentSong.title.equals(item.title) && ps.currentSong.artist.equals(item.artist) && ps.currentSong.sourceType.equals(item.sourceType)) {
				// With playingPosition between 1 and the song count, only the matching row at
				// playingPosition-1 gets textcolor; for example, playingPosition 3 highlights row
				// 2, and other copies get the normal theme colour, which is also HIGHLIGHT_COLOR
				// in light theme. Otherwise every matching row gets textcolor.
				if (this.playingPosition > 0 && this.playingPosition <= this.songs.size()) {
					if (aPosition == (this.playingPosition - 1)) {
						holder.titleView.setTextColor(textcolor);
					} else {
	                    if (AppConfig.isLightTheme){
	                        holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
	                    }
	                    else{
	                        holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
	                    }
	                }
				} else {
					holder.titleView.setTextColor(textcolor);
				}
			} else {
	            if (AppConfig.isLightTheme){
	                holder.titleView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
	            }
	            else{
	                holder.titleView.setTextColor(ThemeColors.PRIMARY_TEXT_COLOR);
	            }
	        }
		}

        holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
		// A new listener on each bind carries the current position, since recycled rows change
		// positions.
		holder.rowView.setOnClickListener(new QueueItemClickListener(this, aPosition));
		
		return aConvertView;
	}
}
