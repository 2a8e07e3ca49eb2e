/*
 * Gives each disk caching mode the Glide DiskCacheStrategy of the same name, so callers can choose
 * one without touching Glide types; toDiskCacheStrategy returns the matching strategy.
 */
package com.quatetia.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 磁盘缓存方式, one for each Glide disk cache strategy.
 */
public enum CacheMode {
  /** 不缓存 */
  NONE(DiskCacheStrategy.NONE),
  /** 只缓存原图 */
  SOURCE(DiskCacheStrategy.SOURCE),
  /** 只缓存变换后的图 */
  RESULT(DiskCacheStrategy.RESULT),
  /** 原图和变换后的图都缓存 */
  ALL(DiskCacheStrategy.ALL);

  private final DiskCacheStrategy strategy;

  CacheMode(DiskCacheStrategy strategy) {
    this.strategy = strategy;
  }

  public DiskCacheStrategy toDiskCacheStrategy() {
    return strategy;
  }
}
