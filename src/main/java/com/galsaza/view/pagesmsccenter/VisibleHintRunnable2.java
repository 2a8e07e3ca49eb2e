/*
 * Performs a full AlexaPlayView.updateAll refresh. Its setUserVisibleHint log message tells it
 * apart from the other updateAll callers.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

final class VisibleHintRunnable2
  implements Runnable
{
  final AlexaPlayView fragment;

  VisibleHintRunnable2(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    Log.i("IHeartRadioPlayView", "setUserVisibleHint updateUIAll");
    fragment.updateAll();
  }
}
