/*
 * Wraps Glide's Priority one to one; callers pass glidePriority where Glide expects a priority.
 */
package com.quatetia.image;

import com.bumptech.glide.Priority;

/**
 * 加载优先级, one for each Glide priority.
 */
public enum ImagePriority {
  IMMEDIATE(Priority.IMMEDIATE),
  HIGH(Priority.HIGH),
  NORMAL(Priority.NORMAL),
  LOW(Priority.LOW);

  public final Priority glidePriority;

  ImagePriority(Priority glidePriority) {
    this.glidePriority = glidePriority;
  }
}
