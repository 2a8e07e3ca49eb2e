/*
 * A touch listener that consumes every event on a play view's root. The fragment it holds is never
 * read here.
 */
package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on a play view's root, so touches do not fall through to the pages below it.
 */
final class RootTouchListener
  implements View.OnTouchListener
{
  final Fragment fragment;

  RootTouchListener(Fragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Returning true marks the event handled, so the root keeps the gesture.
    return true;
  }
}
