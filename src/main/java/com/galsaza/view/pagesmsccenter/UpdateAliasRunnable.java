/*
 * Refreshes PlayControlFragment3's title, then broadcasts two actions so other views can pick up
 * the new name.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

/**
 * Shows the speaker's new name, then tells the header and the bottom bar.
 */
final class UpdateAliasRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;

  UpdateAliasRunnable(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.updateTitle();
    // With no activity, for example after the fragment detaches, the broadcasts are skipped. The
    // title update above has already run.
    if (fragment.getActivity() != null)
    {
      fragment.getActivity().sendBroadcast(new Intent("ct header alias"));
      fragment.getActivity().sendBroadcast(new Intent("bottom alias"));
    }
  }
}
