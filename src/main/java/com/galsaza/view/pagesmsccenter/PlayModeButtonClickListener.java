/*
 * A tap shows page 2 of the hosting MusicContentPagersActivity. When the fragment sits in another
 * activity or is detached, the instanceof check fails and the tap is ignored.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

/**
 * The button that takes the title's place for a grouped speaker (play-home style): like the
 * title on the other play views, it opens the device page.
 */
final class PlayModeButtonClickListener
  implements View.OnClickListener
{
  final PlayControlFragment2 fragment;

  PlayModeButtonClickListener(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (fragment.getActivity() instanceof MusicContentPagersActivity) {
      ((MusicContentPagersActivity) fragment.getActivity()).showPage(2);
    }
  }
}
