/*
 * Helpers for text shown through Html. The image getter turns img tags whose src is a drawable
 * resource id into drawables, tinted or not. toHex writes a colour in the form HTML uses.
 */
package com.galsaza.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;

/**
 * Colours and inline icons for HTML text.
 */
public final class ColorHexUtils {

	private ColorHexUtils() {
	}

	/** Shows {@code <img src='<drawable id>'/>} tags as the drawable, at its own size. */
	public static Html.ImageGetter createImageGetter(Context context) {
		// The colour 0 is never applied here, because tint is false.
		return new DrawableImageGetter(context, 0, false);
	}

	/** As {@link #createImageGetter(Context)}, with the drawables tinted in the colour. */
	public static Html.ImageGetter createImageGetter(Context context, int color) {
		return new DrawableImageGetter(context, color, true);
	}

	/** The colour as HTML writes it, "#rrggbb" (alpha dropped), e.g. for {@code <font color=...>}. */
	public static String toHex(int color) {
		// Masking keeps the low 24 bits, so 0xFF00FF00 gives "#00ff00".
		return String.format("#%06x", color & 0xFFFFFF);
	}

	static final class DrawableImageGetter implements Html.ImageGetter {
		final Context context;
		final int color;
		final boolean tint;

		DrawableImageGetter(Context context, int color, boolean tint) {
			this.context = context;
			this.color = color;
			this.tint = tint;
		}

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable;
			try {
				// src must be the resource id written as a decimal number; a non-number or an
				// unknown id throws, and the tag then gets no drawable.
				drawable = context.getResources().getDrawable(Integer.parseInt(source.trim()));
			} catch (RuntimeException e) {
				return null;
			}
			if (tint) {
				// mutate comes before the tint so the tint stays on this drawable and not on
				// others loaded from the same resource.
				drawable = DrawableCompat.wrap(drawable.mutate());
				DrawableCompat.setTint(drawable, color);
			}
			// Html draws the drawable within these bounds; without them it would have no size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	}
}
