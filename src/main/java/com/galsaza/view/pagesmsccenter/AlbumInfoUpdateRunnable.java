/*
 * The PlayControlFragment2 counterpart of AlbumInfoTask. When run, the PlayStatus captured at
 * creation goes to PlayControlFragment2.callUpdateSongInfo, not whatever status is current by
 * then.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the title, artist and album of a captured PlayStatus.
 */
final class AlbumInfoUpdateRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;
  final PlayStatus status;

  AlbumInfoUpdateRunnable(PlayControlFragment2 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment2.callUpdateSongInfo(fragment, status);
  }
}
