/*
 * A Glide bitmap transformation. It scales the source down by sampling, blurs the pixel array in
 * both directions three times over, and copies the result into a bitmap from Glide's pool or a new
 * one. blurRows blurs and also transposes, so two calls in a row bring back the original
 * orientation. getId puts radius and sampling into the cache key, so different settings are cached
 * apart.
 */
package com.quatetia.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 高斯模糊：the image shrunk by sampling, then blurred with radius px by three box blur rounds
 * (close to a Gaussian blur). The view scales the small result back up.
 */
public class BlurTransformation extends BitmapTransformation {

  private final int radius;
  private final int sampling;

  public BlurTransformation(Context context, int radius, int sampling) {
    super(context);
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    // Integer division with a floor of 1 keeps tiny sources valid: 400×300 with sampling 4 gives
    // 100×75, and 3×2 gives 1×1.
    int width = Math.max(1, source.getWidth() / sampling);
    int height = Math.max(1, source.getHeight() / sampling);
    Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
    int[] pixels = new int[width * height];
    int[] turned = new int[width * height];
    scaled.getPixels(pixels, 0, width, 0, 0, width, height);
    // createScaledBitmap can return the source itself when the size does not change. Only a
    // separate copy is recycled, because recycling the source is not this method's job.
    if (scaled != source) {
      scaled.recycle();
    }
    for (int i = 0; i < 3; i++) {
      // Each pass blurs the rows and turns the image, so two passes blur both ways.
      blurRows(pixels, turned, width, height);
      blurRows(turned, pixels, height, width);
    }
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    result.setPixels(pixels, 0, width, 0, 0, width, height);
    return result;
  }

  /**
   * Averages each pixel with radius pixels on either side of it in its row (edge pixels repeat)
   * and writes the rows of in as the columns of out.
   */
  private void blurRows(int[] in, int[] out, int width, int height) {
    // The window length; with radius 2 each output pixel is the average of 5 input pixels.
    int div = 2 * radius + 1;
    for (int y = 0; y < height; y++) {
      int row = y * width;
      int a = 0, r = 0, g = 0, b = 0;
      // Builds the window sum for x = 0. Indices below 0 clamp to the first pixel, so with radius
      // 2 the first pixel counts three times.
      for (int i = -radius; i <= radius; i++) {
        int p = in[row + Math.min(Math.max(i, 0), width - 1)];
        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make a pixel with alpha
        // above 127 negative.
        a += p >>> 24;
        r += (p >> 16) & 0xff;
        g += (p >> 8) & 0xff;
        b += p & 0xff;
      }
      for (int x = 0; x < width; x++) {
        // Writing at x*height+y transposes the image: row y of the input becomes column y of the
        // output, whose rows are height long.
        out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
        // Slides the window one step. It adds the pixel entering on the right (clamped to the
        // last) and drops the one leaving on the left (clamped to the first). E.g. with radius 1
        // and x = 0, the window {0,0,1} becomes {0,1,2}.
        int pIn = in[row + Math.min(x + radius + 1, width - 1)];
        int pOut = in[row + Math.max(x - radius, 0)];
        a += (pIn >>> 24) - (pOut >>> 24);
        r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
        g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
        b += (pIn & 0xff) - (pOut & 0xff);
      }
    }
  }

  @Override
  public String getId() {
    // Both settings go into the key, e.g. radius=10, sampling=4, so cached results made with other
    // settings are never reused.
    return getClass().getName() + "(radius=" + radius + ", sampling=" + sampling + ")";
  }
}
