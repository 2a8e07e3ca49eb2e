/*
 * Wraps updateUIAll so it can be posted to a handler and run later.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Redraws the whole of PlayControlFragment2.
 */
final class RefreshAllRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;

  RefreshAllRunnable(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.updateUIAll();
  }
}
