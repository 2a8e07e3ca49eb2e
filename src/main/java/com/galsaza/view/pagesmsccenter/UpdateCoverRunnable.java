/*
 * When run, this passes PlayControlFragment3 and the PlayStatus captured at construction to
 * applyCover, so the cover matches that status.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Loads the cover of a captured PlayStatus.
 */
final class UpdateCoverRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;
  final PlayStatus status;

  UpdateCoverRunnable(PlayControlFragment3 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment3.applyCover(fragment, status);
  }
}
