/*
 * Collects ImageOptions settings through chained setters that each return the same builder, and
 * build turns the current values into a new ImageOptions. Fields are package-private so
 * ImageOptions can copy them in both directions. Defaults are centerCrop, ALL disk caching, HIGH
 * priority, transformSize 0 and cornerRadius 90.
 */
package com.quatetia.image;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

public final class ImageOptionsBuilder {
  Integer placeholder;

  Integer error;

  boolean crossFade;

  int dimension;

  Size overrideSize;

  /** 图片展示的类型，0 为 centerCrop */
  int scaleType = 0;

  boolean gif;
  boolean bitmap;

  boolean skipMemoryCache;

  CacheMode diskCacheStrategy = CacheMode.ALL;

  ImagePriority priority = ImagePriority.HIGH;

  float thumbnailMultiplier;

  String url;

  SimpleTarget<Bitmap> bitmapTarget;

  ViewTarget<? extends View, GlideDrawable> viewTarget;

  NotificationTarget notificationTarget;

  AppWidgetTarget appWidgetTarget;

  Integer animationRes;

  ViewPropertyAnimation.Animator animator;

  boolean circleCrop;
  boolean blur;
  boolean sepia;
  boolean roundedCorners;

  int transformSize = 0;

  boolean radiusTransform;
  int cornerRadius = 90;
  String cacheSignature;

  public ImageOptionsBuilder centerCrop() {
    this.scaleType = 0;
    return this;
  }

  /** Fits the whole image into the view instead of cropping it. */
  public ImageOptionsBuilder fitCenter() {
    this.scaleType = 1;
    return this;
  }

  /**
   * Sets the size that loadWithCallback gives to blur and rounded corners; for example, 8 means 8
   * by 8.
   */
  public ImageOptionsBuilder transformSize(int transformSize) {
    this.transformSize = transformSize;
    return this;
  }

  public ImageOptionsBuilder diskCacheStrategy(CacheMode memory) {
    this.diskCacheStrategy = memory;
    return this;
  }

  public ImageOptionsBuilder priority(ImagePriority high) {
    this.priority = high;
    return this;
  }

  public ImageOptionsBuilder overrideSize(Size size) {
    this.overrideSize = size;
    return this;
  }

  public ImageOptionsBuilder viewTarget(ViewTarget<? extends View, GlideDrawable> viewTarget) {
    this.viewTarget = viewTarget;
    return this;
  }

  public ImageOptionsBuilder placeholder(Integer placeholder) {
    this.placeholder = placeholder;
    return this;
  }

  public ImageOptionsBuilder error(Integer error) {
    this.error = error;
    return this;
  }

  /** Fades the image in over the placeholder. */
  public ImageOptionsBuilder crossFade() {
    this.crossFade = true;
    return this;
  }

  /**
   * This takes effect only when gif is false, because the loader checks gif first.
   */
  public ImageOptionsBuilder bitmap() {
    this.bitmap = true;
    return this;
  }

  /**
   * skipMemoryCache starts false, so this only matters after toBuilder copied a true value.
   */
  public ImageOptionsBuilder dontSkipMemoryCache() {
    this.skipMemoryCache = false;
    return this;
  }

  /**
   * The loader ignores this if blur is also set.
   */
  public ImageOptionsBuilder circleCrop() {
    this.circleCrop = true;return this;
  }

  /**
   * The loader ignores this if blur, circleCrop or sepia is also set.
   */
  public ImageOptionsBuilder roundedCorners() {
    this.roundedCorners = true;return this;
  }

  /**
   * Each call returns a new ImageOptions, so the builder can be changed and reused afterwards.
   */
  public ImageOptions build() {
    return new ImageOptions(this);
  }
}
