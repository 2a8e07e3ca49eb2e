/*
 * Binds SongItem rows for song lists using one of three row layouts. It fills in title, artist,
 * cover and duration, and highlights the song the current device reports as playing. Callers set
 * songs, layout mode, more-button visibility and listeners, and may then call applyCoverUrls to
 * fill in cover addresses from UrlTemplates. getView reuses rows through a ViewHolder kept in the
 * view tag. On every bind it creates fresh click listeners carrying that row's position: one for
 * the row, and one on the more button that reaches clickListener.
 */
package com.galsaza.adapter;

import config.AppConfig;
import config.ThemeColors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.galsaza.model.UrlTemplates;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.LocaleUtils;
import com.galsaza.utils.ViewUtil;

import org.teleal.cling.model.ModelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：
 * 1、歌曲列表数据展示
 * 2、可设置封面内容
 * 3、可设置列表类型
 * 4、高亮当前设备正在播放的歌曲
 * 5、处理更多的点击（需外部实现）
 * 6、处理主体行的点击事件
 */
public final class MusicListAdapter extends BaseListAdapter {
	/**
	 * Starts empty; setSongs may replace it with null, which getCount treats as zero rows.
	 */
	List<SongItem> songs = new ArrayList<SongItem>();// 歌曲数据集合
	Context context;// 上下文
	Handler handler = new Handler();
	SearchResultListener clickListener;// 更多按钮点击事件
	PositionListener moreListener;
	/**
	 * Read only when a row is inflated, so a recycled row keeps the layout it was built with.
	 */
	int layoutMode = LayoutMode.LAYOUT_LIST;// 布局类型
	/**
	 * ListMode.MODE_LIST shows the more button; any other value makes it invisible, though it
	 * keeps its space.
	 */
	int moreVisibility = ListMode.MODE_LIST;// 更多是否可见
	int mode;// 音乐列表来源
	String []keys;
	// 封面地址的集合
	Map<String, String> coverUrls;
	
	// 用设备ID替换模板中的##，再按文件名为歌曲匹配封面地址
	public void applyCoverUrls() {
		UrlTemplates urlTemplates = UrlTemplates.getInstance();
		String deviceId = DeviceIdUtils.getDeviceId(context);
		
		Map<String, String> newUrls = new HashMap<String, String>();
		// Every "##" in each template is replaced by this device's id. The results go into a fresh
		// map that then replaces coverUrls; the templates themselves stay unchanged.
		String[] templateKeys = urlTemplates.templates.keySet().toArray(new String[0]);
		for (String key : templateKeys) {
		    String newUrl = urlTemplates.templates.get(key).replace("##", deviceId); 
		    newUrls.put(key, newUrl);
		}
		coverUrls = newUrls;
		keys = coverUrls.keySet().toArray(new String[0]);
		
		int size = getCount();
		for (int i = 0; i < size; i++) {
			SongItem item = songs.get(i);
			String fileName = item.playUri.substring(item.playUri.lastIndexOf("/") + 1);
			String key = "";
			boolean exist = false;
			// The first key that contains the file name wins, in the map's unordered key order; a
			// song with no matching key keeps its old coverUrl.
			for (int j = 0; j < keys.length; j++) {
				key = keys[j];
				if (key.contains(fileName)) {
					exist = true;
					break;
				}
			}
			if (exist) {
				item.coverUrl = coverUrls.get(key);
			}
		}
	}

	// 构造
	public MusicListAdapter(Context context) {
		this.context = context;
	}

	public List<SongItem> getSongs() {
		return songs;
	}

	public void setLayoutMode(int layout_mode) {
		layoutMode = layout_mode;
	}

	public void setMoreListener(PositionListener PositionListener) {
		this.moreListener = PositionListener;
	}

	public void setClickListener(SearchResultListener SearchResultListener) {
		this.clickListener = SearchResultListener;
	}

	public void setSongs(List<SongItem> songs) {
		this.songs = songs;
	}

	public void setMoreVisibility(int visibility) {
		moreVisibility = visibility;
	}

	@Override
	public int getCount() {
		return songs == null ? 0 : songs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int final_position_in_getView, View convertView, ViewGroup parent) {
		final int position = final_position_in_getView;
		ViewHolder holder = null;
		
		// A new row is inflated only when no recycled view is offered. The layout decides which
		// optional views exist: the icon only in LAYOUT_LIST, the duration only in LAYOUT_TTPOD,
		// and neither otherwise. The null checks further down skip whatever is absent.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LayoutInflater inflate = LayoutInflater.from(context);
			if (layoutMode == LayoutMode.LAYOUT_LIST) {
				convertView = inflate.inflate(R.layout.item_msc_search, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.vsong_img);
			} else if (layoutMode == LayoutMode.LAYOUT_TTPOD) {
				convertView = inflate.inflate(
						R.layout.item_msc_search_ttpod, null);
				holder.durationView = (TextView) convertView
						.findViewById(R.id.vsong_duration);
			}else {
				convertView = inflate.inflate(R.layout.item_msc_search_third,
						null);			
			}
			holder.moreButton = (Button) convertView.findViewById(R.id.vmore);
			holder.singerView = (TextView) convertView
					.findViewById(R.id.vsong_singername);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.vsong_name);
			holder.root = convertView;
			convertView.setTag(holder);

			// applyStyle runs once per inflated row, not on each rebind.
			ViewUtil.applyStyle((ViewGroup)convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SongItem tracks = songs.get(position);

		holder.nameView.setText(tracks.title);
		String artist = tracks.artist;
		// An artist of "tunein", in any letter case, is shown as the localized title_tune string
		// when the locale is Chinese.
		if (artist.equalsIgnoreCase("tunein") && LocaleUtils.isChineseLocale()) {
			artist = context.getString(R.string.title_tune);
		}
		holder.singerView.setText(artist);

		if (moreVisibility == ListMode.MODE_LIST) {
			holder.moreButton.setVisibility(View.VISIBLE);
		} else {
			holder.moreButton.setVisibility(View.INVISIBLE);
		}
		
		// 设置HQ
		if (layoutMode == LayoutMode.LAYOUT_TTPOD) {
			if (holder.nameView != null && tracks.bitrate >= 128) {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.icon_music_hq);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.nameView.setCompoundDrawables(null, null, drawable,
						null);
			} else {
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
		}

		if (holder.icon != null) {
			// Covers are requested at a square size taken from the px100 dimension, with the
			// generic image as placeholder and on error.
			int iconWidth = WAApplication.instance.getResources()
					.getDimensionPixelSize(R.dimen.px100);
			Size size = new Size(iconWidth, iconWidth);
			
	        ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
	                .centerCrop()
	                .fitCenter()
	                .placeholder(R.drawable.global_images)
	                .error(R.drawable.global_images)
	                .diskCacheStrategy(CacheMode.SOURCE)
	                .overrideSize(size)
	                .build();
	        ImageLoader.load2(context, holder.icon, tracks.coverUrl, options);
		}

		if (holder.durationView != null) {
			// duration is in milliseconds: 215000 becomes 215 seconds before formatting, and the
			// integer division drops any remainder.
			holder.durationView.setText(ModelUtil
					.toTimeString(tracks.duration / 1000L));
		}

		// Local and playlist sources put other fields in the two text views and disable the more
		// button: local shows artist over track number, playlist shows album over artist. Other
		// sources enable the button with a tinted icon and a click listener.
		if (mode == SourceMode.SOURCE_LOCAL) {
			holder.nameView.setText(songs.get(position).artist);
			holder.singerView.setText(songs.get(position).trackNumber + "");
			holder.moreButton
					.setBackgroundResource(R.drawable.select_icon_menu_local_more);
			holder.moreButton.setEnabled(false);
		} else if (mode == SourceMode.SOURCE_PLAYLIST) {
			holder.nameView.setText(songs.get(position).album);
			holder.singerView.setText(songs.get(position).artist);
			holder.moreButton
					.setBackgroundResource(R.drawable.select_icon_menu_local_more);
			holder.moreButton.setEnabled(false);
		} else {
			holder.moreButton.setEnabled(true);
			Drawable moreDrawable = context.getResources().getDrawable(R.drawable.select_icon_search_more);

			moreDrawable = DrawableTintUtil.wrapDrawable(moreDrawable);
	        DrawableCompat.setTintList(moreDrawable, DrawableTintUtil.createTintList(
	        		ThemeColors.DEFAULT_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR));
	        holder.moreButton.setBackground(moreDrawable);
			if (AppConfig.DARK_THEME) {
		        DrawableCompat.setTintList(moreDrawable, DrawableTintUtil.createTintList(
		        		ThemeColors.DEFAULT_TEXT_COLOR, ThemeColors.SECONDARY_TEXT_COLOR));
		        holder.moreButton.setBackground(moreDrawable);
			}
			// A new listener on each bind keeps a recycled button tied to the current position.
			holder.moreButton.setOnClickListener(new MusicListMoreClickListener(this, position));
		}

		// With a current device, a row counts as playing when its title, album and artist all
		// exactly equal the device's current song, letter case included; that row's title takes
		// the highlight color.
		if (WAApplication.instance.currentDevice != null) {
			PlayStatus ps = WAApplication.instance.currentDevice.playStatus;
			int c = ThemeColors.HIGHLIGHT_COLOR;
			if (ps.currentSong.title.equals(tracks.title)
					&& ps.currentSong.album.equals(tracks.album)
					&& ps.currentSong.artist.equals(tracks.artist)) {
				holder.nameView.setTextColor(c);
			} else {
				if (AppConfig.SHOW_NO_TITLE) {
					float defSize = context.getResources().getDimension(R.dimen.ts_bigger);
					holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);
					defSize = context.getResources().getDimension(R.dimen.ts_15);
					holder.singerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defSize);
				} else if (AppConfig.DARK_THEME) {
					holder.nameView.setTextColor(ThemeColors.HIGHLIGHT_COLOR);
				} else {
					holder.root.setBackgroundColor(ThemeColors.BACKGROUND_COLOR);
					holder.nameView.setTextColor(ThemeColors.DEFAULT_TEXT_COLOR);
				}
			}
		}
		// 绑定事件
		holder.root.setOnClickListener(new PositionClickHandler(this, position));
		return convertView;
	}
}
