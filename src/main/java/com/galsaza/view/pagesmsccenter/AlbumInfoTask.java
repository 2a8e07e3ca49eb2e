/*
 * Captures a PlayStatus when created and, when run, passes it with the page to
 * PlayControlFragment.refreshSongInfo, so the captured status is shown rather than a later one.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the title and artist of a captured PlayStatus.
 */
final class AlbumInfoTask
  implements Runnable
{
  final PlayControlFragment page;
  final PlayStatus status;

  AlbumInfoTask(PlayControlFragment page, PlayStatus status)
  {
    this.page = page;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment.refreshSongInfo(page, status);
  }
}
