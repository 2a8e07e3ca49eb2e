/*
 * Handles a favorite request result for the play-control page. Both outcomes do nothing once the
 * fragment has no activity; otherwise they close the progress dialog and clear every pending
 * handler message. Success then posts SkipLimitOkRunnable to set state 1 with the ok toast, while
 * failure sets state 0 at once and shows the disable toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.favorite.FavoriteCallback;
import com.galsaza.app.WAApplication;

final class SkipLimitCallback2
  implements FavoriteCallback
{
  final PlayControlFragment page;
  
  SkipLimitCallback2(PlayControlFragment paramPlayControlFragment)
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
        this.page.handler.post(new SkipLimitOkRunnable(this));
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
      this.page.setFavoriteState(0);
      WAApplication.instance.showToast(this.page.getActivity(), this.page.getString(R.string.collect_msc_disable));
    }
  }
}
