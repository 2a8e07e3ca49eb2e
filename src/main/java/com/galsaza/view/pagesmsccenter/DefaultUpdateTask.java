/*
 * Wraps page.updateUIAll in a Runnable, so a full redraw can be queued and posted.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Redraws the whole play view.
 */
final class DefaultUpdateTask
  implements Runnable
{
  final PlayControlFragment page;

  DefaultUpdateTask(PlayControlFragment page)
  {
    this.page = page;
  }

  @Override
  public final void run()
  {
    page.updateUIAll();
  }
}
