/*
 * Holds every setting ImageLoader reads for one load: request format, scaling, transformation
 * flags, caching, priority, animation, thumbnail, placeholder, error and size, plus optional
 * destination targets. It is built from an ImageOptionsBuilder through the package-private
 * constructor, which copies the builder's fields. toBuilder copies them back, so a variant can be
 * derived without changing the original. There are no setters, so callers change settings only by
 * building a new instance.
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

/**
 * 一张图片展示的配置参数
 */
public final class ImageOptions {
  //无图片
  private Integer placeholder;
   //加载失败
  private Integer error;
  /**
   * The loader uses cross-fade only when gif and bitmap are both false.
   */
  private boolean crossFade;
  private int dimension;
  /**
   * When set, Glide is told to load at exactly this width and height through override.
   */
  private Size overrideSize;
  /**
   * When the loader picks a request type, gif beats bitmap and bitmap beats crossFade.
   */
  private boolean gif;
  private boolean bitmap;
  /**
   * True makes Glide bypass its memory cache for this load.
   */
  private boolean skipMemoryCache;
  private CacheMode diskCacheStrategy;
  /**
   * Fraction of full size for a quick preview; only values above 0 are used.
   */
  private float thumbnailMultiplier;
  /**
   * Address of a separate image that load2 shows as a thumbnail in its view while the main image
   * loads.
   */
  private String url;
  /**
   * load2 tries these destinations after url, in this declaration order, and the first non-null
   * one receives the image.
   */
  private SimpleTarget<Bitmap> bitmapTarget;
  private ViewTarget<? extends View, GlideDrawable> viewTarget;
  private NotificationTarget notificationTarget;
  private AppWidgetTarget appWidgetTarget;
  /**
   * Used only when animator is null.
   */
  private Integer animationRes;
  private ViewPropertyAnimation.Animator animator;
  private ImagePriority priority;

  /**
   * The loader applies only the first true flag, in the order blur, circleCrop, sepia,
   * roundedCorners, radiusTransform.
   */
  private boolean circleCrop;
  private boolean blur;
  private boolean sepia;
  private boolean roundedCorners;
  /**
   * Width and height that loadWithCallback passes to blur and rounded corners; load2 uses fixed
   * sizes instead.
   */
  private int transformSize;
  private boolean radiusTransform;
  /**
   * Passed to RadiusTransformation when radiusTransform is set; the builder default is 90.
   */
  private int cornerRadius;

  /** 图片展示的类型，0 为 centerCrop，其他为 fitCenter */
  private int scaleType = 0;

  /**
   * Each field is copied once here, so reassigning a builder field afterwards does not affect this
   * object.
   */
  ImageOptions(ImageOptionsBuilder builder) {
    this.placeholder = builder.placeholder;
    this.error = builder.error;
    this.crossFade = builder.crossFade;
    this.dimension = builder.dimension;
    this.overrideSize = builder.overrideSize;
    this.scaleType = builder.scaleType;
    this.gif = builder.gif;
    this.bitmap = builder.bitmap;
    this.skipMemoryCache = builder.skipMemoryCache;
    this.diskCacheStrategy = builder.diskCacheStrategy;
    this.thumbnailMultiplier = builder.thumbnailMultiplier;
    this.url = builder.url;
    this.bitmapTarget = builder.bitmapTarget;
    this.viewTarget = builder.viewTarget;
    this.notificationTarget = builder.notificationTarget;
    this.appWidgetTarget = builder.appWidgetTarget;
    this.animationRes = builder.animationRes;
    this.animator = builder.animator;
    this.priority = builder.priority;
    this.roundedCorners = builder.roundedCorners;
    this.transformSize = builder.transformSize;
    this.circleCrop = builder.circleCrop;
    this.blur = builder.blur;
    this.sepia = builder.sepia;
    this.radiusTransform = builder.radiusTransform;
    this.cornerRadius = builder.cornerRadius;
  }

  /**
   * Returns a new builder preloaded with these settings; for example,
   * toBuilder(ImageLoader.defaultOptions).fitCenter().build() gives the defaults with fitCenter
   * scaling. Target and Size objects are shared, not copied.
   */
  public static ImageOptionsBuilder toBuilder(ImageOptions options) {
    ImageOptionsBuilder builder = new ImageOptionsBuilder();
    builder.placeholder = options.placeholder;
    builder.error = options.error;
    builder.crossFade = options.crossFade;
    builder.dimension = options.dimension;
    builder.overrideSize = options.overrideSize;
    builder.scaleType = options.scaleType;
    builder.gif = options.gif;
    builder.bitmap = options.bitmap;
    builder.skipMemoryCache = options.skipMemoryCache;
    builder.diskCacheStrategy = options.diskCacheStrategy;
    builder.thumbnailMultiplier = options.thumbnailMultiplier;
    builder.url = options.url;
    builder.bitmapTarget = options.bitmapTarget;
    builder.viewTarget = options.viewTarget;
    builder.notificationTarget = options.notificationTarget;
    builder.appWidgetTarget = options.appWidgetTarget;
    builder.animationRes = options.animationRes;
    builder.animator = options.animator;
    builder.priority = options.priority;
    builder.cornerRadius = options.cornerRadius;
    builder.transformSize = options.transformSize;
    builder.roundedCorners = options.roundedCorners;
    builder.circleCrop = options.circleCrop;
    builder.blur = options.blur;
    builder.sepia = options.sepia;
    builder.radiusTransform = options.radiusTransform;
    builder.cacheSignature = options.cacheSignature;

    return builder;
  }


  public Integer getPlaceholder() {
    return placeholder;
  }

  public Integer getError() {
    return error;
  }

  public boolean isCrossFade() {
    return crossFade;
  }

  public Size getOverrideSize() {
    return overrideSize;
  }

  public int getScaleType() {
    return scaleType;
  }

  public boolean isGif() {
    return gif;
  }

  public boolean isBitmap() {
    return bitmap;
  }

  public boolean isSkipMemoryCache() {
    return skipMemoryCache;
  }

  public CacheMode getDiskCacheStrategy() {
    return diskCacheStrategy;
  }

  public ImagePriority getPriority() {
    return priority;
  }

  public float getThumbnailMultiplier() {
    return thumbnailMultiplier;
  }

  public String getUrl() {
    return url;
  }

  public SimpleTarget<Bitmap> getBitmapTarget() {
    return bitmapTarget;
  }

  public ViewTarget<? extends View, GlideDrawable> getViewTarget() {
    return viewTarget;
  }

  public NotificationTarget getNotificationTarget() {
    return notificationTarget;
  }

  public AppWidgetTarget getAppWidgetTarget() {
    return appWidgetTarget;
  }

  public Integer getAnimationRes() {
    return animationRes;
  }

  public ViewPropertyAnimation.Animator getAnimator() {
    return animator;
  }

  public boolean isCircleCrop() { return circleCrop; }

  public boolean isBlur() { return blur;  }

  public boolean isSepia() { return sepia;  }

  public boolean isRoundedCorners() { return roundedCorners;  }

  public int getTransformSize() {
    return transformSize;
  }

  public boolean isRadiusTransform() {
    return radiusTransform;
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  /**
   * When non-null, this replaces the url as the cache signature in ImageLoader.
   */
  private String cacheSignature;

  public String getCacheSignature() {
    return cacheSignature;
  }


}
