/*
 * The PlayStatus is fixed at construction, but its play state is read only when the runnable runs.
 * That state is then passed to PlayControlFragment3.applyPlayButton.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the play state of a captured PlayStatus.
 */
final class UpdatePlayStatusRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;
  final PlayStatus status;

  UpdatePlayStatusRunnable(PlayControlFragment3 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment3.applyPlayButton(fragment, status.getPlayState());
  }
}
