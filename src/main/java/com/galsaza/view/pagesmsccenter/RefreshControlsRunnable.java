/*
 * Wraps refreshControls so it can be posted to a handler and run later.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Redraws the whole of PlayControlFragment3.
 */
final class RefreshControlsRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;

  RefreshControlsRunnable(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.refreshControls();
  }
}
