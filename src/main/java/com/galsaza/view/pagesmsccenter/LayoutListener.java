/*
 * Registered on the view tree of one of two pages. Each constructor sets one page field and leaves
 * the other null, and onGlobalLayout picks its branch by which one is set.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sizes the cover once the play view's first layout is done: the general view fits it into the
 * height its controls leave free, the creative view keeps it square.
 */
final class LayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final PlayControlFragment page;
  final PlayControlFragment3 creative;
  /**
   * -1 marks that no layout pass has been handled yet; storing the root height on the first pass
   * also shuts out every later pass.
   */
  int height = -1;

  LayoutListener(PlayControlFragment page)
  {
    this.page = page;
    this.creative = null;
  }

  LayoutListener(PlayControlFragment3 creative)
  {
    this.page = null;
    this.creative = creative;
  }

  @Override
  public final void onGlobalLayout()
  {
    // Only the first pass counts; later layouts keep the size.
    if (height != -1) {
      return;
    }
    if (page != null) {
      height = page.rootView.getHeight();
      PlayControlFragment.resizeCover(page);
    } else {
      height = creative.rootView.getHeight();
      ViewGroup.LayoutParams params = creative.coverImage.getLayoutParams();
      // Setting the height to the measured width makes the cover square: 720 wide gives 720 high.
      params.height = creative.coverImage.getWidth();
      creative.coverImage.setLayoutParams(params);
    }
  }
}
