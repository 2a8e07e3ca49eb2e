/*
 * Step in a favorite flow keyed by song id. On success it fetches the favorites list XML, whose
 * URL ends with the VTunerSession MAC address, and hands the reply to VTunerFavoritesCallback
 * built on this object. On failure it closes the progress dialog and posts a false favorite state.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.vtuner.VTunerSession;

final class PlaylistLoadCallback
  implements ResultCallback
{
  final PlayControlFragment page;
  final long songId;
  
  PlaylistLoadCallback(PlayControlFragment paramPlayControlFragment, long paramLong)
  {
    this.page = paramPlayControlFragment;
    this.songId = paramLong;
  }
  
  @Override
  public final void onSuccess()
  {
    AsyncExecutor.fetch("http://partner.vtuner.example/setupapp/partner/asp/browsexml/FavXML.asp?empty=&mac="
        + VTunerSession.getInstance().getMacAddress(), new VTunerFavoritesCallback(this));
  }
  
  @Override
  public final void onFailure()
  {
    WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(this.page, false);
  }
}
