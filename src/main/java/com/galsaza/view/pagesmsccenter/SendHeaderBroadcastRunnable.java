/*
 * Refreshes AlexaPlayView's title and, only while an activity is attached, broadcasts the two
 * alias actions. The title update runs even when the fragment is detached.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

final class SendHeaderBroadcastRunnable
  implements Runnable
{
  final AlexaPlayView fragment;

  SendHeaderBroadcastRunnable(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    fragment.updateTitle();
    if (fragment.getActivity() != null)
    {
      fragment.getActivity().sendBroadcast(new Intent("ct header alias"));
      fragment.getActivity().sendBroadcast(new Intent("bottom alias"));
    }
  }
}
