/*
 * Binds SongItem rows for local music in one of four display modes chosen by setMode. getView
 * inflates one of two row layouts depending on AppConfig.SHOW_NO_TITLE and loads cover art unless
 * imagesPending is set. It then fills the title, subtitle and more button by mode, and shows a
 * section-letter header on the first row of each letter, found through getPositionForLetter. Row
 * clicks go through LocalMusicRowClickListener to moreListener, and track rows also get a
 * LocalMusicMoreClickListener on their more button. setItems does not refresh the list, so a
 * refresh must follow it before changes show.
 */
package com.galsaza.localmusic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.images.roundimage.RoundImageView;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.BaseListAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.SongItem;
import com.galsaza.model.local.LocalMusicItem;
import com.galsaza.view.pagesmsccontent.mymusic.AlbumArtHelper;
import config.AppConfig;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public final class LocalMusicAdapter extends BaseListAdapter {
	private Context context = null;
	/**
	 * Starts empty; setItems may replace it with null, which getCount treats as no rows.
	 */
	List<SongItem> items = new ArrayList<>();

	// 0 = tracks, 1 = artists, 2 = albums, 3 = other groups
	private int mode = 0;
	LocalMusicItemListener itemListener;
	/**
	 * Receives row clicks from LocalMusicRowClickListener, which passes the row position and the
	 * current items.
	 */
	ItemClickCallback moreListener;

	public LocalMusicAdapter(Context cxt) {
		context = cxt;
	}

	public final List<SongItem> getItems() {
		return items;
	}

	/**
	 * Also copies the mode into the static AlbumArtHelper.counter, so that shared value follows
	 * whichever setMode call ran last.
	 */
	public final void setMode(int sortMode) {
		mode = sortMode;

		AlbumArtHelper.counter = mode;
	}

	public final void setMoreListener(ItemClickCallback moreClickListener) {
		moreListener = moreClickListener;
	}

	public final void setItemListener(LocalMusicItemListener itemClickListener) {
		itemListener = itemClickListener;
	}

	public final void setItems(List<SongItem> items1) {
		// Clearing imagesPending, a base adapter field, makes the next binds load cover art again.
		imagesPending = false;
		items = items1;
	}

	/**
	 * Returns the first row whose section letter starts with the given character after
	 * upper-casing, or -1 when none does. For example, with letters "A" and "B", 'B' returns 1.
	 */
	public final int getPositionForLetter(int letter) {
		// A linear scan over every row on each call, and getView calls it once per bound row, so
		// the cost grows with list length.
		for (int i = 0; i < getCount(); i++) {
			if (!TextUtils.isEmpty(items.get(i).getSectionLetter())
					&& items.get(i).getSectionLetter().toUpperCase().charAt(0) == letter)
				return i;
		}
		return -1;
	}

	@Override
	public final int getDefaultIcon() {
		// Each mode picks its own placeholder, and any mode outside 0 to 3 keeps the generic
		// image.
		int i = R.drawable.global_images;
		switch (mode) {
		case 0:
			i = R.drawable.sourcemanage_mymusic_track_an;
			break;
		case 1:
			i = R.drawable.sourcemanage_mymusic_artist_02_an;
			break;
		case 2:
			i = R.drawable.sourcemanage_mymusic_album_an;
			break;
		case 3:
			i = R.drawable.sourcemanage_mymusic_001;
			break;
		default:
			break;
		}
		return i;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the SongItem.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup prent) {
		LocalMusicViewHolder localmusicviewholder = null;
		if (convertView == null) {
			LocalMusicViewHolder localmusicviewholder1 = new LocalMusicViewHolder(this);
			// The default layout is inflated first and then replaced by the alternative layout
			// when SHOW_NO_TITLE is set.
			View fill_parent = LayoutInflater.from(context).inflate(
					R.layout.item_local_music_folder_detail, null);
			if (AppConfig.SHOW_NO_TITLE)
				fill_parent = LayoutInflater.from(context).inflate(
						R.layout.item_local_music_folder_detail_zolo, null);
			// Only the alternative layout's holder gets a divider, and every later use of the
			// divider is guarded by the same flag.
			if (AppConfig.SHOW_NO_TITLE)
				localmusicviewholder1.divider = (TextView) fill_parent
						.findViewById(R.id.divide);
			localmusicviewholder1.catalog = (TextView) fill_parent
					.findViewById(R.id.tv_catalog);
			localmusicviewholder1.icon = (ImageView) fill_parent
					.findViewById(R.id.vicon);
			localmusicviewholder1.roundIcon = (RoundImageView) fill_parent
					.findViewById(R.id.vicon1);
			localmusicviewholder1.title = (TextView) fill_parent
					.findViewById(R.id.vtitle);
			localmusicviewholder1.songCount = (TextView) fill_parent
					.findViewById(R.id.vsongs);
			localmusicviewholder1.moreButton = (Button) fill_parent
					.findViewById(R.id.vmore);
			localmusicviewholder1.relativeLayout = (RelativeLayout) fill_parent
					.findViewById(R.id.relayout1);
			localmusicviewholder1.rootView = fill_parent;
			fill_parent.setTag(localmusicviewholder1);
			convertView = fill_parent;
			localmusicviewholder = localmusicviewholder1;
		} else {
			LocalMusicViewHolder localmusicviewholder2 = (LocalMusicViewHolder) (convertView
					.getTag());
			localmusicviewholder = localmusicviewholder2;
		}
		SongItem songitem = items.get(position);
		// Visibility 0 is VISIBLE. Each bind starts with the square icon shown and the round one
		// hidden, and artist mode swaps them further down.
		localmusicviewholder.icon.setVisibility(0);
		localmusicviewholder.roundIcon
				.setVisibility(View.INVISIBLE);
		localmusicviewholder.icon
				.setImageResource(getDefaultIcon());
		boolean done;
		// When imagesPending is set, the row keeps only the default icon set just above.
		if (!imagesPending) {
			localmusicviewholder.icon
					.setImageResource(getDefaultIcon());
			localmusicviewholder.roundIcon
					.setImageResource(getDefaultIcon());
			// replaceAll treats the built prefix as a regular expression and removes every match
			// from coverUrl, which must be non-null here or the call throws.
			String albumArtUri = songitem.coverUrl.replaceAll(
					(new StringBuilder()).append("http://##:").append(org.a.a.h.a)
							.toString(), "");
			// Requests a square image of the px80 dimension, using the mode's default icon both
			// while loading and on error.
			int albumArtSize = WAApplication.instance.getResources()
					.getDimensionPixelSize(R.dimen.px80);
			Size size = new Size(albumArtSize, albumArtSize);
			ImageOptions imageOptions = ImageOptions
					.toBuilder(ImageLoader.defaultOptions).crossFade().centerCrop()
					.placeholder(Integer.valueOf(getDefaultIcon()))
					.error(Integer.valueOf(getDefaultIcon()))
					.diskCacheStrategy(CacheMode.SOURCE).overrideSize(size)
					.build();
			// Artist mode loads into the round icon and every other mode into the square one.
			if (mode != 1)
				ImageLoader.load2(context,
						localmusicviewholder.icon,
						albumArtUri, imageOptions);
			else
				ImageLoader.load2(
						context,
						localmusicviewholder.roundIcon,
						albumArtUri, imageOptions);
		}
		// Track mode shows the title over the artist and enables the more button with a listener
		// for this position. Its tint comes from the first of TINT_ENABLED or USE_THEME_COLORS
		// that is set, and falls back to the primary text color; the other modes pick their tint
		// the same way.
		if (mode == 0) {
			localmusicviewholder.title.setText(songitem.title);
			localmusicviewholder.songCount
					.setText(songitem.artist);
			Drawable drawable = DrawableTintUtil.wrap(
					WAApplication.instance.getResources().getDrawable(
							R.drawable.select_icon_search_more));
			if (AppConfig.TINT_ENABLED)
				DrawableCompat.setTintList(
						drawable,
						DrawableTintUtil.createTintList(ThemeColors.ACCENT_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else if (AppConfig.USE_THEME_COLORS)
				DrawableCompat.setTintList(
						drawable,
						DrawableTintUtil.createTintList(ThemeColors.PRIMARY_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else
				DrawableCompat.setTintList(
						drawable,
						DrawableTintUtil.createTintList(ThemeColors.TEXT_PRIMARY,
								ThemeColors.BUTTON_PRESSED_COLOR));
			localmusicviewholder.moreButton.setBackground(drawable);
			localmusicviewholder.moreButton.setEnabled(true);
			localmusicviewholder.moreButton
					.setOnClickListener(new LocalMusicMoreClickListener(this,
							position));
			int i = ThemeColors.HIGHLIGHT_COLOR;
			if (WAApplication.instance.currentDevice != null) {
				// The highlight color is used only when title, album, artist and source type all
				// match. Otherwise the title is set back to the primary text color because the
				// view may be recycled from a highlighted row.
				PlayStatus playstatus = WAApplication.instance.currentDevice.playStatus;
				// Highlight the track that is currently playing from the local source
				if (playstatus.currentSong.title.equals(songitem.title)
						&& playstatus.currentSong.album.equals(
								songitem.album)
						&& playstatus.currentSong.artist.equals(
								songitem.artist)
						&& playstatus
								.getSourceType()
								.equals(org.teleal.cling.support.c.a.f.a_2.b)) {
					localmusicviewholder.title.setTextColor(i);
					done = true;
				} else {
					localmusicviewholder.title
							.setTextColor(ThemeColors.TEXT_PRIMARY);
					done = true;
				}
			} else {
				done = true ;
			}
		} else if (mode == 1) {
			// Artist mode casts each item to LocalMusicItem, swaps to the round icon, shows the
			// artist with its track count, and leaves the more button disabled.
			LocalMusicItem localItem = (LocalMusicItem) songitem;
			localmusicviewholder.icon
					.setVisibility(View.INVISIBLE);
			localmusicviewholder.roundIcon
					.setVisibility(0);
			localmusicviewholder.title.setText(localItem.artist);
			localmusicviewholder.songCount.setText(
					(new StringBuilder()).append(songitem.trackCount).toString());
			localmusicviewholder.title
					.setTextColor(ThemeColors.TEXT_PRIMARY);
			Drawable drawable1 = DrawableTintUtil.wrap(
					WAApplication.instance.getResources().getDrawable(
							R.drawable.select_icon_menu_local_more));
			if (AppConfig.TINT_ENABLED)
				DrawableCompat.setTintList(
						drawable1,
						DrawableTintUtil.createTintList(ThemeColors.ACCENT_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else if (AppConfig.USE_THEME_COLORS)
				DrawableCompat.setTintList(
						drawable1,
						DrawableTintUtil.createTintList(ThemeColors.PRIMARY_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else
				DrawableCompat.setTintList(
						drawable1,
						DrawableTintUtil.createTintList(ThemeColors.TEXT_PRIMARY,
								ThemeColors.BUTTON_PRESSED_COLOR));
			localmusicviewholder.moreButton.setBackground(drawable1);
			localmusicviewholder.moreButton.setEnabled(false);
			done = true;
		} else if (mode == 2) {
			// Album mode shows the album over the artist, with the more button disabled.
			localmusicviewholder.title.setText(songitem.album);
			localmusicviewholder.songCount.setText(songitem.artist);
			localmusicviewholder.title
					.setTextColor(ThemeColors.TEXT_PRIMARY);
			Drawable drawable2 = DrawableTintUtil.wrap(
					WAApplication.instance.getResources().getDrawable(
							R.drawable.select_icon_menu_local_more));
			if (AppConfig.TINT_ENABLED)
				DrawableCompat.setTintList(
						drawable2,
						DrawableTintUtil.createTintList(ThemeColors.ACCENT_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else if (AppConfig.USE_THEME_COLORS)
				DrawableCompat.setTintList(
						drawable2,
						DrawableTintUtil.createTintList(ThemeColors.PRIMARY_COLOR,
								ThemeColors.BUTTON_PRESSED_COLOR));
			else
				DrawableCompat.setTintList(
						drawable2,
						DrawableTintUtil.createTintList(ThemeColors.TEXT_PRIMARY,
								ThemeColors.BUTTON_PRESSED_COLOR));
			localmusicviewholder.moreButton.setBackground(drawable2);
			localmusicviewholder.moreButton.setEnabled(false);
			done = true;
		} else {
			// done stays false in this branch, so group rows and any mode above 3 never show a
			// letter header.
			if (mode == 3) {
				LocalMusicItem groupItem = (LocalMusicItem) songitem;
				localmusicviewholder.title.setText(groupItem.folderName);
				localmusicviewholder.title
						.setTextColor(ThemeColors.TEXT_PRIMARY);
				String s;
				// Counts of 0 or 1 use the singular string and larger counts the plural; for
				// example, a count of 5 is formatted into the plural string as "5".
				if (groupItem.songCount <= 1) {
					s = context.getResources().getString(
							R.string.my_music_account_shou);
					s = String.format(s,
							new Object[] { (new StringBuilder()).append(
									groupItem.songCount).toString() });
				} else {
					s = context.getResources().getString(
							R.string.my_music_account_shous);
					s = String.format(s,
							new Object[] { (new StringBuilder()).append(
									groupItem.songCount).toString() });
				}
				localmusicviewholder.songCount.setText(s);
				Drawable drawable3 = DrawableTintUtil.wrap(
						WAApplication.instance.getResources().getDrawable(
								R.drawable.select_icon_menu_local_more));
				if (AppConfig.TINT_ENABLED)
					DrawableCompat.setTintList(
							drawable3,
							DrawableTintUtil.createTintList(ThemeColors.ACCENT_COLOR,
									ThemeColors.BUTTON_PRESSED_COLOR));
				else if (AppConfig.USE_THEME_COLORS)
					DrawableCompat.setTintList(
							drawable3,
							DrawableTintUtil.createTintList(ThemeColors.PRIMARY_COLOR,
									ThemeColors.BUTTON_PRESSED_COLOR));
				else
					DrawableCompat.setTintList(
							drawable3,
							DrawableTintUtil.createTintList(ThemeColors.TEXT_PRIMARY,
									ThemeColors.BUTTON_PRESSED_COLOR));
				localmusicviewholder.moreButton.setBackground(drawable3);
				localmusicviewholder.moreButton.setEnabled(false);
				localmusicviewholder.icon
						.setImageResource(getDefaultIcon());
			}
			done = false;
		}
		// Show the letter header only on the first row of each letter
		if (done) {
			int ch;
			// An empty section letter gives -1, so that row never shows a header.
			if (TextUtils.isEmpty(items.get(position).getSectionLetter()))
				ch = -1;
			else
				ch = items.get(position).getSectionLetter().charAt(0);
			// Example: with letters A, A, B at positions 0 to 2, getPositionForLetter gives 0 for
			// 'A' and 2 for 'B', so positions 0 and 2 show a header and position 1 hides it.
			if (ch >= 0)
				if (position == getPositionForLetter(ch)) {
					localmusicviewholder.catalog.setVisibility(0);
					localmusicviewholder.catalog.setText(
							items.get(position).getSectionLetter());
					// In the alternative layout the divider shows with the header. Only track mode
					// keeps them, with a header background, while other modes hide both again
					// (visibility 8 is GONE).
					if (AppConfig.SHOW_NO_TITLE) {
						localmusicviewholder.divider.setVisibility(0);
						if (mode == 0)
							localmusicviewholder.catalog
									.setBackgroundColor(context.getResources()
											.getColor(
													R.color.color_10ffffff));
						else {
							localmusicviewholder.catalog.setVisibility(8);
							localmusicviewholder.divider.setVisibility(8);
						}
						// Unit 0 is pixels, so the dimension value is used unchanged.
						localmusicviewholder.catalog.setTextSize(
								0,
								context.getResources().getDimension(
										R.dimen.ts_bigger));
					}
				} else {
					// Rows that are not the first of their letter hide the header, which a
					// recycled view may still be showing.
					localmusicviewholder.catalog.setVisibility(8);
					if (AppConfig.SHOW_NO_TITLE)
						localmusicviewholder.divider.setVisibility(8);
				}
		} else {
			localmusicviewholder.catalog.setVisibility(8);
			if (AppConfig.SHOW_NO_TITLE)
				localmusicviewholder.divider.setVisibility(8);
		}
		// In the alternative layout, titles become larger, single-line and end-ellipsized, and the
		// row takes the theme background. In theme-color mode the title is recolored, which
		// overrides the highlight and primary colors set above. In all other cases the header gets
		// the primary text color and the row the theme background.
		if (AppConfig.SHOW_NO_TITLE) {
			localmusicviewholder.title.setTextSize(0,
					context.getResources().getDimension(R.dimen.ts_bigger));
			localmusicviewholder.title
					.setSingleLine(true);
			localmusicviewholder.title
					.setEllipsize(TextUtils.TruncateAt.END);
			localmusicviewholder.songCount.setTextSize(
					0, context.getResources().getDimension(R.dimen.ts_15));
			localmusicviewholder.rootView
					.setBackgroundColor(ThemeColors.BACKGROUND);
		} else if (AppConfig.USE_THEME_COLORS) {
			if (localmusicviewholder.title != null)
				localmusicviewholder.title
						.setTextColor(ThemeColors.PRIMARY_COLOR);
		} else {
			localmusicviewholder.catalog
					.setTextColor(ThemeColors.TEXT_PRIMARY);
			localmusicviewholder.rootView
					.setBackgroundColor(ThemeColors.BACKGROUND);
		}
		// A new listener on every bind captures this row's position.
		localmusicviewholder.rootView
				.setOnClickListener(new LocalMusicRowClickListener(this,
						position));
		return convertView;
	}

}
