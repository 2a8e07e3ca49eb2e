/*
 * The PlayControlFragment version of AliasUpdateRunnable. updateTitle always runs, while the two
 * alias broadcasts need an attached activity and are skipped when getActivity returns null.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

/**
 * Shows the speaker's new name, then tells the header and the bottom bar.
 */
final class AliasUpdateTask
  implements Runnable
{
  final PlayControlFragment page;

  AliasUpdateTask(PlayControlFragment page)
  {
    this.page = page;
  }

  @Override
  public final void run()
  {
    page.updateTitle();
    if (page.getActivity() != null)
    {
      page.getActivity().sendBroadcast(new Intent("ct header alias"));
      page.getActivity().sendBroadcast(new Intent("bottom alias"));
    }
  }
}
