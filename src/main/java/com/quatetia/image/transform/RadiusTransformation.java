/*
 * Reuses RoundedCornersTransformation with margin 0, so the rounded rectangle covers the whole
 * bitmap.
 */
package com.quatetia.image.transform;

import android.content.Context;

/**
 * 圆角：the whole image with its corners rounded by radius px.
 */
public class RadiusTransformation extends RoundedCornersTransformation {

  public RadiusTransformation(Context context, int radius) {
    super(context, radius, 0);
  }
}
