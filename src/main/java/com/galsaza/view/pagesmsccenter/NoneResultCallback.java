/*
 * Handles the result of a favorite request for the play-control page. Both outcomes do nothing
 * once the fragment has no activity; otherwise they close the progress dialog and drop every
 * pending handler message and callback. Success then posts NoneResultRunnable to set state 0,
 * while failure sets state 1 at once and shows the disable toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.favorite.FavoriteCallback;
import com.galsaza.app.WAApplication;

final class NoneResultCallback
  implements FavoriteCallback
{
  final PlayControlFragment page;
  
  NoneResultCallback(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void onSuccess()
  {
    if (this.page.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
      if (this.page.handler != null) {
        this.page.handler.removeCallbacksAndMessages(null);
      }
      if (this.page.handler != null) {
        this.page.handler.post(new NoneResultRunnable(this));
      }
    }
  }
  
  @Override
  public final void onFailure()
  {
    if (this.page.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
      if (this.page.handler != null) {
        this.page.handler.removeCallbacksAndMessages(null);
      }
      this.page.setFavoriteState(1);
      WAApplication.instance.showToast(this.page.getActivity(), this.page.getString(R.string.collect_msc_disable));
    }
  }
}
