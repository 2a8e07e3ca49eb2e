/*
 * Binds search results into one row layout showing the title, an HQ badge, an artist-album line
 * and the duration, and highlights the song the current device is playing. items starts as an
 * empty list and is replaced by setItems. Each bind reuses the SearchResultHolder2 from the view
 * tag and wires fresh listeners carrying the row position: SearchItemClickListener on the row and
 * SearchMoreClickListener on the more button.
 */
package com.galsaza.adapter;

import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.utils.ViewUtil;

import org.teleal.cling.model.ModelUtil;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter3 extends BaseListAdapter  {

	List<SongItem> items=new ArrayList<SongItem>();// 音乐数据的集合
	Context context;// 上下文

	OnSearchItemListener clickListener; // 行点击事件监听
	OnSearchMoreListener moreListener; // 更多事件监听

	// 构造
	public SearchResultAdapter3(Context thiscontext) {
		context = thiscontext;		
	}

	public List<SongItem> getItems() {
		return items;
	}

	public void setClickListener(OnSearchItemListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setMoreListener(OnSearchMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	public void setItems(List<SongItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchResultHolder2 holder = null;
		if (convertView == null) {
			holder = new SearchResultHolder2(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_msc_search_ttpod, null);
			holder.moreButton = (Button) convertView.findViewById(R.id.vmore);

			holder.artistText = (TextView) convertView
					.findViewById(R.id.vsong_singername);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.vsong_name);
			holder.durationText = (TextView) convertView
					.findViewById(R.id.vsong_duration);
			holder.rowView = convertView;
			convertView.setTag(holder);

			// applyStyle runs once per inflated row, not on each rebind.
			ViewUtil.applyStyle((ViewGroup)convertView);

		} else {
			holder = (SearchResultHolder2) convertView.getTag();
		}
		
		final SongItem tracks = items.get(position);

		holder.moreButton.setVisibility(View.VISIBLE);
		holder.titleText.setText(tracks.title);
		
		// 设置HQ
		if (holder.titleText != null && tracks.bitrate >= 128) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.icon_music_hq);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.titleText.setCompoundDrawables(null, null, drawable, null);
		} else {
			holder.titleText.setCompoundDrawables(null, null, null, null);
		}
		
		// Artist and album are joined by a dash: artist "A" and album "B" show as "A-B".
		holder.artistText.setText(tracks.artist + "-" + tracks.album);
		
		// Milliseconds are divided down to whole seconds before formatting: 90500 gives 90.
		holder.durationText.setText(ModelUtil.toTimeString(tracks.duration / 1000L));

		if (WAApplication.instance.currentDevice != null) {
			 PlayStatus ps = WAApplication.instance.currentDevice.playStatus;
			 int c = ThemeColors.HIGHLIGHT_COLOR;
			 // A match needs title, album and artist all equal to the device's current song,
			 // case-sensitive; otherwise the title takes the default text color.
			 if (ps.currentSong.title.equals(tracks.title)
			 && ps.currentSong.album.equals(tracks.album)
			 && ps.currentSong.artist.equals(tracks.artist)) {
			 holder.titleText.setTextColor(c);
			 } else {
			 holder.titleText.setTextColor(ThemeColors.DEFAULT_TEXT_COLOR);
			 }
		}
		
		// Listeners are recreated on each bind so a recycled row reports its current position.
		holder.rowView.setOnClickListener(new SearchItemClickListener(this, position));
		holder.moreButton.setEnabled(true);
		holder.moreButton.setBackgroundResource(R.drawable.select_icon_search_more);
		holder.moreButton.setOnClickListener(new SearchMoreClickListener(this, position));

		return convertView;
	}
}
