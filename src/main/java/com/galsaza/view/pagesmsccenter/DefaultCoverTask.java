/*
 * Resets both the cover and the page's shadowView background to PlayControlFragment placeholders
 * chosen at run time. The cover view is optional, but the background is always reset.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.ImageView;

import com.galsaza.view.pagesmsccontent.image.ImageHelper;

/**
 * Shows the placeholder cover and background when nothing with a title plays.
 */
final class DefaultCoverTask
  implements Runnable
{
  final PlayControlFragment page;
  final ImageView imageView;

  DefaultCoverTask(PlayControlFragment page, ImageView imageView)
  {
    this.page = page;
    this.imageView = imageView;
  }

  @Override
  public final void run()
  {
    // The cover mode may have picked no view; the background is reset all the same.
    if (imageView != null) {
      imageView.setImageResource(PlayControlFragment.getPlayPlaceholderRes());
    }
    // shadowView goes through ImageHelper with the page's current activity, unlike the cover,
    // whose resource is set directly.
    ImageHelper.setDefaultImage(page.shadowView, page.getActivity(), PlayControlFragment.getCoverPlaceholderRes());
  }
}
