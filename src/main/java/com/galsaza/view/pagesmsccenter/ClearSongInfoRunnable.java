/*
 * Sets the fragment's coverImage to PlayControlFragment3.getPlayingIconRes, which is looked up
 * when the task runs; no text or background changes here.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Shows the source's placeholder cover when nothing with a title plays.
 */
final class ClearSongInfoRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;

  ClearSongInfoRunnable(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.coverImage.setImageResource(PlayControlFragment3.getPlayingIconRes());
  }
}
