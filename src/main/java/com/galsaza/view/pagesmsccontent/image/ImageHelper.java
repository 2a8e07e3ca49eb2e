/*
 * Holds static helpers only, and the private constructor keeps it from being instantiated. Glide
 * takes the context for its request and loads into the view asynchronously.
 */
package com.galsaza.view.pagesmsccontent.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images of the player pages into their views.
 */
public final class ImageHelper {

	private ImageHelper() {
	}

	/**
	 * Shows a drawable resource, such as a placeholder cover, in the view; it is decoded to the
	 * view's size, not at full resolution.
	 */
	public static void setDefaultImage(ImageView view, Context context, int resId) {
		Glide.with(context).load(resId).into(view);
	}
}
