/*
 * Hides the shared progress dialog on the page's activity; showProgressDialog with false and a
 * null message does the closing.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;

final class DismissProgressRunnable
  implements Runnable
{
  final PlayControlFragment page;
  
  DismissProgressRunnable(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void run()
  {
    WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
  }
}
