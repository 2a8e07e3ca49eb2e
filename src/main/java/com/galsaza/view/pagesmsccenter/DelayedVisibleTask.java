/*
 * Logs under the IHeartRadioPlayView tag, then calls page.updateUIAll; the delay comes from
 * whoever posts it, not from here.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

/**
 * Redraws the play view shortly after it has become visible.
 */
final class DelayedVisibleTask
  implements Runnable
{
  final PlayControlFragment page;

  DelayedVisibleTask(PlayControlFragment page)
  {
    this.page = page;
  }

  @Override
  public final void run()
  {
    Log.i("IHeartRadioPlayView", "setUserVisibleHint updateUIAll");
    page.updateUIAll();
  }
}
