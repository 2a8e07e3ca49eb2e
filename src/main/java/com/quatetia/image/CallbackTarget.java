/*
 * Adapts a Glide target to ImageCallback: a finished load hands the image to onSuccess and a
 * failed load calls onFailure. A null callback turns both events into no-ops.
 */
package com.quatetia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class CallbackTarget extends SimpleTarget {

  @Override public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
    // The raw target receives Object, so the resource is cast to Bitmap here.
    Bitmap image = (Bitmap) resource;
    if (callback != null) {
      callback.onSuccess(image);
    }
  }
  final ImageCallback callback;

  CallbackTarget(ImageCallback callback) {
    this.callback = callback;
  }

  @Override public final void onLoadFailed(Exception e, Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
    if (callback != null) {
      callback.onFailure();
    }
  }
}
