/*
 * Posted by SkipLimitCallback2 on success. It marks the page's favorite state as 1 and shows the
 * collect_msc_ok toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class SkipLimitOkRunnable
  implements Runnable
{
  final SkipLimitCallback2 parent;
  
  SkipLimitOkRunnable(SkipLimitCallback2 paramSkipLimitCallback2)
  {
    this.parent = paramSkipLimitCallback2;
  }
  
  @Override
  public final void run()
  {
    this.parent.page.setFavoriteState(1);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_ok));
  }
}
