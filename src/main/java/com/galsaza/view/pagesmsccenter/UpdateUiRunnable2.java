/*
 * When run, performs a full AlexaPlayView.updateAll refresh, logging under the IHeartRadioPlayView
 * tag first.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

final class UpdateUiRunnable2
  implements Runnable
{
  final AlexaPlayView fragment;

  UpdateUiRunnable2(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    Log.i("IHeartRadioPlayView", "update updateUIAll");
    fragment.updateAll();
  }
}
