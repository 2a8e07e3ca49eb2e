/*
 * Calls AlexaPlayView.resizeCoverViews once, on the first global layout pass after the listener is
 * registered.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AlexaPlayView fragment;
  int height = -1;
  
  GlobalLayoutListener(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    // -1 means not yet measured. After the first pass the root height is cached, so later layouts
    // do nothing.
    if (height == -1)
    {
      height = fragment.rootView.getHeight();
      fragment.resizeCoverViews();
    }
  }
}
