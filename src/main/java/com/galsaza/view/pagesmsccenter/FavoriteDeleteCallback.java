package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.http.ApiCallback;

/**
 * Callback for deleting an iHeartRadio favorite; success and failure both show a toast and reload
 * the favorites, and only success broadcasts the change.
 */
final class FavoriteDeleteCallback
  extends ApiCallback
{
  final IHeartRadioPlayView fragment;
  
  FavoriteDeleteCallback(IHeartRadioPlayView paramIHeartRadioPlayView)
  {
    this.fragment = paramIHeartRadioPlayView;
  }
  
  @Override
  public final void onFailure(Exception paramException)
  {
    WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.resources.getString(R.string.ihr_delfavorite_fail));
    IHeartRadioPlayView.onFavoriteChanged(this.fragment);
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.resources.getString(R.string.ihr_delfavorite_success));
    IHeartRadioPlayView.onFavoriteChanged(this.fragment);
    // Other screens listening for this action refresh their favorite lists; it is sent only after
    // a successful delete.
    this.fragment.getActivity().sendBroadcast(new Intent("iHeartRadio Favorite changed"));
  }
}
