/*
 * When run, this passes its page and the PlayStatus captured at construction to
 * PlayControlFragment.refreshSeekBar. It does not read a status at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the position and length of a captured PlayStatus.
 */
final class SeekTimeUpdateTask
  implements Runnable
{
  final PlayControlFragment page;
  final PlayStatus status;

  SeekTimeUpdateTask(PlayControlFragment page, PlayStatus status)
  {
    this.page = page;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment.refreshSeekBar(page, status);
  }
}
