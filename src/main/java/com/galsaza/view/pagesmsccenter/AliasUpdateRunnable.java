/*
 * Refreshes the title and quality first, then broadcasts the "ct header alias" and "bottom alias"
 * intents. If the fragment has no activity, the broadcasts are skipped but the refresh has still
 * run.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

/**
 * Shows the speaker's new name, then tells the header and the bottom bar.
 */
final class AliasUpdateRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;

  AliasUpdateRunnable(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.updateTitleAndQuality();
    if (fragment.getActivity() != null)
    {
      fragment.getActivity().sendBroadcast(new Intent("ct header alias"));
      fragment.getActivity().sendBroadcast(new Intent("bottom alias"));
    }
  }
}
