/*
 * On click, collapses the bottom play panel by calling BottomPlayFragment.setPanelExpanded with
 * the fragment's activity and false.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

final class ToggleContentClickListener
  implements View.OnClickListener
{
  final PlayControlFragment3 fragment;

  ToggleContentClickListener(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    BottomPlayFragment.setPanelExpanded(fragment.getActivity(), false);
  }
}
