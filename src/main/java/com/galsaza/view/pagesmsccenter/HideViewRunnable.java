/*
 * Hides the volume box and restores the more icon. The value 8 is View.GONE, so the box also gives
 * up its layout space.
 */
package com.galsaza.view.pagesmsccenter;

final class HideViewRunnable
  implements Runnable
{
  final AlexaPlayView fragment;

  HideViewRunnable(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    fragment.volumeBox.setVisibility(8);
    fragment.resetMoreIcon();
  }
}
