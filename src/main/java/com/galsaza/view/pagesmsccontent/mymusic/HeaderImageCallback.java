/*
 * Receives the result of an image load for a MyMusicDetailFragment and writes to its
 * headBackgroundView in either case, so the header gets an image once the load ends.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.graphics.Bitmap;

import com.galsaza.KaYo.R;
import com.quatetia.image.ImageCallback;

/**
 * Puts the cover of a music folder's first song into the page's header, or the banner when
 * there is none.
 */
final class HeaderImageCallback implements ImageCallback {
	final MyMusicDetailFragment fragment;

	HeaderImageCallback(MyMusicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Bitmap image) {
		fragment.headBackgroundView.setImageBitmap(image);
	}

	@Override
	public final void onFailure() {
		fragment.headBackgroundView.setImageResource(R.drawable.global_banner);
	}
}
