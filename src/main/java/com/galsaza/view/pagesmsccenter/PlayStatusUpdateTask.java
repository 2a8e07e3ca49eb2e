/*
 * The page and the PlayStatus are both fixed at construction and are handed to the page's static
 * refreshPlayStatus when the task runs.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the play state of a captured PlayStatus.
 */
final class PlayStatusUpdateTask
  implements Runnable
{
  final PlayControlFragment page;
  final PlayStatus status;

  PlayStatusUpdateTask(PlayControlFragment page, PlayStatus status)
  {
    this.page = page;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment.refreshPlayStatus(page, status);
  }
}
