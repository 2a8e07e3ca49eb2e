/*
 * Holds back cover loading in the second search fragment's song list while it scrolls. onScrolling
 * marks the adapter as loading. onItemVisible clears that flag and loads the cover for each row
 * that becomes visible. onScrollStopped does nothing.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.quatetia.image.CacheMode;
import com.quatetia.image.ImageLoader;
import com.quatetia.image.ImageOptions;
import com.quatetia.image.Size;
import com.galsaza.KaYo.R;
import com.galsaza.adapter.AbstractScrollListener;
import com.galsaza.localmusic.LocalMusicAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.view.pagesmsccontent.ViewFinder;

final class ImageScrollListener extends AbstractScrollListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onItemVisible(AbsListView view, int position) {
		LocalMusicAdapter adapter = fragment.getSongAdapter();
		if (adapter != null) {
			adapter.setLoading(false);
			// The icon is looked up inside the list row at this position. A row without an
			// R.id.vicon view, or a null adapter item, gets no image load.
			ImageView iconView = ViewFinder.findIcon(fragment.listView, position, R.id.vicon);
			if (iconView != null) {
				SongItem item = (SongItem) adapter.getItem(position);
				if (item != null) {
					// The target is square, with both sides set to the px80 dimension in pixels.
					// The adapter's default icon serves as both the placeholder and the error
					// image.
					int ps = WAApplication.instance.getResources().getDimensionPixelSize(R.dimen.px80);
					Size size = new Size(ps, ps);
					ImageOptions options = ImageOptions.toBuilder(ImageLoader.defaultOptions)
							.crossFade()
							.centerCrop()
							.placeholder(Integer.valueOf(adapter.getDefaultIcon()))
							.error(Integer.valueOf(adapter.getDefaultIcon()))
							.diskCacheStrategy(CacheMode.SOURCE)
							.overrideSize(size)
							.build();
					ImageLoader.load2(fragment.mContext, iconView, item.coverUrl, options);
				}
			}
		}
	}
	
	ImageScrollListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
	
	@Override
	public final void onScrolling(int position) {
		LocalMusicAdapter adapter = fragment.getSongAdapter();
		if (adapter != null) {
			// Only the loading flag changes while scrolling; no rows are redrawn here.
			adapter.setLoading(true);
		}
	}
	
	@Override
	public final void onScrollStopped(int scrollState) {
	}
}
