/*
 * A touch listener for a play view's volume box. On each event it asks the box's parent not to
 * intercept touches. The view field is not read.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the parents of a play view's volume box from taking its touches (the sliding panel would
 * otherwise take a sideways drag of the volume bar for its own).
 */
final class VolumeBoxTouchListener
  implements View.OnTouchListener
{
  final BasePlayView view;

  VolumeBoxTouchListener(BasePlayView view)
  {
    this.view = view;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // ViewGroup passes this request on up the hierarchy, so it also reaches the sliding panel
    // above the box.
    v.getParent().requestDisallowInterceptTouchEvent(true);
    // Returning false lets the box's own views still handle the event.
    return false;
  }
}
