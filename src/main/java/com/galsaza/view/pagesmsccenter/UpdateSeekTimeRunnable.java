/*
 * When run, this passes PlayControlFragment3 and the captured PlayStatus to applyProgress. It is
 * the same call UpdateReceiver makes for tick-time broadcasts.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the position and length of a captured PlayStatus.
 */
final class UpdateSeekTimeRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;
  final PlayStatus status;

  UpdateSeekTimeRunnable(PlayControlFragment3 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment3.applyProgress(fragment, status);
  }
}
