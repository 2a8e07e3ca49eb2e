/*
 * Asks the parent not to intercept the rest of the gesture, so an enclosing scroller does not take
 * it over. Returning false still lets the view handle the touch itself.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

final class InterceptTouchListener
  implements View.OnTouchListener
{
  final AlexaPlayView fragment;

  InterceptTouchListener(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    view.getParent().requestDisallowInterceptTouchEvent(true);
    return false;
  }
}
