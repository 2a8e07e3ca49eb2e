/*
 * Binds play-history rows that show title, artist and a tinted more icon, and marks the song whose
 * play uri matches the current device's. setSongs must supply a list before the adapter is shown,
 * since getCount reads its size directly. Each bind attaches two listeners that carry the row
 * position and pass the adapter's song list at click time. A click on the more icon reaches
 * itemListener.onItemClick, and a click on the whole row reaches moreListener.onMoreClick.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;

import java.util.List;

/**
 * 播放历史记录的适配器
 * 
 */
public final class PlayHistoryAdapter extends BaseListAdapter {
	/**
	 * Null until setSongs is called.
	 */
	List<SongItem> songs;// 音乐歌曲数据
	Context context;// 上下文
	OnHistoryMoreListener moreListener;// 历史记录行点击事件
	OnHistoryItemListener itemListener;// 历史记录更多按钮点击事件

	// 构造
	public PlayHistoryAdapter(Context context) {
		this.context = context;
	}

	public List<SongItem> getSongs() {
		return songs;
	}

	public void setMoreListener(OnHistoryMoreListener moreListener) {
		this.moreListener = moreListener;
	}

	public void setItemListener(OnHistoryItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setSongs(List<SongItem> songs) {
		this.songs = songs;
	}

	protected final void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public int getCount() {
		return this.songs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	/**
	 *播放历史记录item
	 **/
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlayHistoryHolder holder = null;

		// 查看当前的Item是否被重用
		if (convertView == null) {
			// 实例化Item View层.
			holder = new PlayHistoryHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_music_play_history, null);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.vmore);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.vsong_name);
			holder.artistText = (TextView) convertView
					.findViewById(R.id.vsinger);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.vIcon);
			convertView.setTag(holder);
		} else {
			holder = (PlayHistoryHolder) convertView.getTag();
		}
		// Set on every bind, so the holder always points at the view being filled.
		holder.rowView = convertView;
		// 设置显示的内容.
		SongItem songItem = songs.get(position);
		holder.titleText.setText(songItem.title);
		holder.artistText.setText(songItem.artist);		
		// Clearing the image source leaves only the tinted background drawable visible.
		holder.moreIcon.setImageResource(0);
		Drawable iconSource = context.getResources().getDrawable(
				R.drawable.select_icon_search_more);
		iconSource = DrawableTintUtil.wrapDrawable(iconSource);
		if (AppConfig.DARK_THEME) {
            DrawableCompat.setTintList(iconSource, DrawableTintUtil.createTintList(
                    ThemeColors.DEFAULT_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR));
		} else if (AppConfig.DARK_THEME) {
	        DrawableCompat.setTintList(iconSource, DrawableTintUtil.createTintList(
	                ThemeColors.DARK_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR));
		} else {
	        DrawableCompat.setTintList(iconSource, DrawableTintUtil.createTintList(
	                ThemeColors.DEFAULT_TEXT_COLOR,	ThemeColors.SECONDARY_TEXT_COLOR));
		}
		if (iconSource != null) {
			holder.moreIcon.setBackground(iconSource);
		}
		// The cover view is hidden on every bind.
		holder.coverImage.setVisibility(View.GONE);
		// Title color and row background are set only when a device is present. A match compares
		// the device's play uri with the song's after trimming both, so " a.mp3" equals "a.mp3".
		if (WAApplication.instance.currentDevice != null) {
			PlayStatus playStatus = WAApplication.instance.currentDevice.playStatus;
			int c = ThemeColors.HIGHLIGHT_COLOR;
			if (playStatus.getPlayUri().trim().equals(songItem.playUri.trim())) {
				holder.titleText.setTextColor(c);
			} else {
				if (AppConfig.DARK_THEME) {
					holder.titleText.setTextColor(ThemeColors.DARK_TEXT_COLOR);
				} else {
					holder.titleText.setTextColor(ThemeColors.DEFAULT_TEXT_COLOR);
				}
			}
			holder.rowView.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
		}
		
		// Cover requests are sized to a square from the px80 dimension and use the adapter's
		// placeholder id while loading and on error.
		int iconWidth = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px80);
		Size size = new Size(iconWidth, iconWidth);
        ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
                .centerCrop()
                .fitCenter()
                .placeholder(getPlaceholderResId())
                .error(getPlaceholderResId())
                .diskCacheStrategy(CacheMode.SOURCE)
                .overrideSize(size)
                .build();
        ImageLoader.load2(context, holder.coverImage, songItem.coverUrl, options);
        
		// 绑定事件
        holder.moreIcon.setOnClickListener(new PlayHistoryItemClickListener(this, position));
		// With SHOW_NO_TITLE, the title and artist sizes are set in pixels from the ts_bigger and
		// ts_15 dimensions; otherwise the layout's sizes stay.
		if (AppConfig.SHOW_NO_TITLE) {
			float defSize = context.getResources().getDimension(R.dimen.ts_bigger);
			holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);
			defSize = context.getResources().getDimension(R.dimen.ts_15);
			holder.artistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);
		}
		// A new listener on each bind keeps a recycled row tied to its current position.
		holder.rowView.setOnClickListener(new PlayHistoryMoreClickListener(this, position));
		return convertView;
	}
}
