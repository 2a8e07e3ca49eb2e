/*
 * Paints the source through a clamped BitmapShader into a rounded rectangle on an ARGB bitmap the
 * size of the source, taken from Glide's pool or newly made. Nothing is drawn outside the
 * rectangle. The output keeps the source size whatever outWidth and outHeight ask for.
 */
package com.quatetia.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角：the image with its corners rounded by radius px, inset by margin px on each side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

  private final int radius;
  private final int margin;

  public RoundedCornersTransformation(Context context, int radius, int margin) {
    super(context);
    this.radius = radius;
    this.margin = margin;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    int width = source.getWidth();
    int height = source.getHeight();
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    // The margin shrinks the drawn area but not the bitmap. For 100×80 with margin 5, drawing runs
    // from (5,5) to (95,75), and a 5 px strip is left unpainted. The shader is not shifted, so
    // each drawn pixel shows the image at its own position, not scaled into the rectangle.
    RectF rect = new RectF(margin, margin, width - margin, height - margin);
    // The same radius is used for both corner axes, so each corner is a circular arc.
    new Canvas(result).drawRoundRect(rect, radius, radius, paint);
    return result;
  }

  @Override
  public String getId() {
    // Both settings go into the cache key, so e.g. radius 8 and radius 12 are cached apart.
    return getClass().getName() + "(radius=" + radius + ", margin=" + margin + ")";
  }
}
