/*
 * When run, this calls PlayControlFragment3.updateSongInfo with the PlayStatus captured at
 * construction, not one read at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the title and artist of a captured PlayStatus.
 */
final class UpdateAlbumInfoRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;
  final PlayStatus status;

  UpdateAlbumInfoRunnable(PlayControlFragment3 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    fragment.updateSongInfo(status);
  }
}
