/*
 * Redraws the source through a ColorMatrixColorFilter built from the sepia matrix, with bitmap
 * filtering on, onto a bitmap of the same size. That bitmap comes from Glide's pool or is newly
 * made, so the output keeps the source size.
 */
package com.quatetia.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 怀旧色：the image in brown sepia tones.
 */
public class SepiaTransformation extends BitmapTransformation {

  /**
   * A row-major 4×5 colour matrix: each output colour is a weighted sum of the input red, green
   * and blue, and alpha passes through. E.g. white (255,255,255) gives red 255×1.351 and green
   * 255×1.203, both capped at 255, and blue about 239.
   */
  private static final float[] SEPIA = {
      0.393f, 0.769f, 0.189f, 0, 0,
      0.349f, 0.686f, 0.168f, 0, 0,
      0.272f, 0.534f, 0.131f, 0, 0,
      0, 0, 0, 1, 0
  };

  public SepiaTransformation(Context context) {
    super(context);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    int width = source.getWidth();
    int height = source.getHeight();
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(SEPIA)));
    new Canvas(result).drawBitmap(source, 0, 0, paint);
    return result;
  }

  @Override
  public String getId() {
    // The matrix is fixed, so the class name alone is the cache key.
    return getClass().getName();
  }
}
