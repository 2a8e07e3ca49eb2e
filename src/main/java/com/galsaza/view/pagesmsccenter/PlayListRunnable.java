/*
 * Wraps CurrPlayListActivity.refreshPlayQueue in a Runnable, so the refresh can be queued and run
 * later.
 */
package com.galsaza.view.pagesmsccenter;

final class PlayListRunnable
  implements Runnable
{
  final CurrPlayListActivity activity;

  PlayListRunnable(CurrPlayListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    activity.refreshPlayQueue();
  }
}
