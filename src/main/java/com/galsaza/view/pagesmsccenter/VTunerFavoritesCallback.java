/*
 * The response handler for the favourites fetch that PlaylistLoadCallback starts. It hides the
 * wait dialog and posts whether parent.songId is on the list; a failed fetch posts false. Its
 * static helpers build the list address and test membership, and the favourite tasks use them too.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;
import com.galsaza.model.vtuner.VTunerSession;
import com.galsaza.network.HttpResponseHandler;

/**
 * Reads the speaker's vTuner favourites list and shows whether the playing station is on it.
 */
final class VTunerFavoritesCallback
  extends HttpResponseHandler
{
  final PlaylistLoadCallback parent;

  VTunerFavoritesCallback(PlaylistLoadCallback parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onSuccess(String content)
  {
    WAApplication.instance.showProgressDialog(parent.page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(parent.page, contains(content, parent.songId));
  }

  @Override
  public final void onFailure(Throwable error)
  {
    WAApplication.instance.showProgressDialog(parent.page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(parent.page, false);
  }

  /** The session's favourites list. */
  static String favoritesUrl()
  {
    // The session singleton supplies the MAC address on every call.
    return "http://partner.vtuner.example/setupapp/partner/asp/browsexml/FavXML.asp?empty=&mac="
        + VTunerSession.getInstance().getMacAddress();
  }

  /** Whether the favourites list names the station. */
  static boolean contains(String xml, long stationId)
  {
    // A plain text match on the whole element. Station 12 matches <StationId>12</StationId> but
    // not 123. Null content counts as absent.
    return xml != null && xml.contains("<StationId>" + stationId + "</StationId>");
  }
}
