/*
 * Wraps hideVolumeBar so it can be posted with a delay; removing it from the queue before it runs
 * keeps the bar open.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Closes a play view's volume bar when its auto-hide time is up.
 */
final class HideVolumeRunnable
  implements Runnable
{
  final BasePlayView view;

  HideVolumeRunnable(BasePlayView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    view.hideVolumeBar();
  }
}
