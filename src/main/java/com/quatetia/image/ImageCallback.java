/*
 * Receives the outcome of loadWithCallback: a bitmap or a failure.
 */
package com.quatetia.image;

import android.graphics.Bitmap;

/** 图片加载回调 */
public interface ImageCallback {

  void onSuccess(Bitmap image);

  void onFailure();
}
