/*
 * Returns true for every touch, so the view it is set on consumes each event and nothing passes on
 * to other handlers.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener
  implements View.OnTouchListener
{
  final AlexaPlayView fragment;

  ConsumeTouchListener(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
