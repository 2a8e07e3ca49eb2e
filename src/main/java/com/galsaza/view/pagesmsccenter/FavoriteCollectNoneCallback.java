/*
 * Final step of the removal chain started by FavoriteCollectCallback. Both outcomes close the
 * progress dialog and post a favorite state of false. They differ only in the toast:
 * collect_msc_none on success and collect_msc_disable on failure.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

final class FavoriteCollectNoneCallback
  implements ResultCallback
{
  final FavoriteCollectCallback parent;
  
  FavoriteCollectNoneCallback(FavoriteCollectCallback paramFavoriteCollectCallback)
  {
    this.parent = paramFavoriteCollectCallback;
  }
  
  @Override
  public final void onSuccess()
  {
    WAApplication.instance.showProgressDialog(this.parent.page.getActivity(), false, null);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_none));
    PlayControlFragment.postFavoriteResult(this.parent.page, false);
  }
  
  @Override
  public final void onFailure()
  {
    // Failure also posts false, so the icon shows not favorite however the removal ends.
    WAApplication.instance.showProgressDialog(this.parent.page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(this.parent.page, false);
    WAApplication.instance.showToast(this.parent.page.getActivity(), this.parent.page.getString(R.string.collect_msc_disable));
  }
}
