/*
 * Runs on the page handler after NoneResultCallback succeeds. It sets the favorite state to 0 and
 * shows the collect_msc_none toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

final class NoneResultRunnable
  implements Runnable
{
  final NoneResultCallback parent;
  
  NoneResultRunnable(NoneResultCallback paramNoneResultCallback)
  {
    this.parent = paramNoneResultCallback;
  }
  
  @Override
  public final void run()
  {
    this.parent.page.setFavoriteState(0);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_none));
  }
}
