/*
 * Final step of the add chain started by FavoriteCollectDisableCallback. Success closes the
 * progress dialog, shows collect_msc_ok and posts true, so the icon shows favorite. Failure closes
 * the dialog, posts false and shows collect_msc_disable.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

final class FavoriteCollectOkCallback
  implements ResultCallback
{
  final FavoriteCollectDisableCallback parent;
  
  FavoriteCollectOkCallback(FavoriteCollectDisableCallback paramFavoriteCollectDisableCallback)
  {
    this.parent = paramFavoriteCollectDisableCallback;
  }
  
  @Override
  public final void onSuccess()
  {
    WAApplication.instance.showProgressDialog(this.parent.page.getActivity(), false, null);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_ok));
    PlayControlFragment.postFavoriteResult(this.parent.page, true);
  }
  
  @Override
  public final void onFailure()
  {
    WAApplication.instance.showProgressDialog(this.parent.page.getActivity(), false, null);
    // Failure posts false before the toast, which leaves the icon at not favorite even if it
    // showed favorite before.
    PlayControlFragment.postFavoriteResult(this.parent.page, false);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_disable));
  }
}
