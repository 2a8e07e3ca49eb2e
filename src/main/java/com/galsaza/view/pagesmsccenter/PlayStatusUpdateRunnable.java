/*
 * The PlayStatus is fixed when the task is built, but its play state is read only when the task
 * runs, so the button shows the state at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the play state of a captured PlayStatus.
 */
final class PlayStatusUpdateRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;
  final PlayStatus status;

  PlayStatusUpdateRunnable(PlayControlFragment2 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment2.callUpdatePlayButton(fragment, status.getPlayState());
  }
}
