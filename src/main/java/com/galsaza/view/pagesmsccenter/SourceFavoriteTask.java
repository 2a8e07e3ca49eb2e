/*
 * Runs after the playlist load succeeds. It fetches the favourites list and checks whether
 * stationId is on it. If it is, it opens the removal dialog on whichever page is set; otherwise it
 * starts that page's adding task. The wait dialog is hidden on every outcome: load failure, fetch
 * failure and fetch success.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpResponseHandler;

/**
 * The favourite button on a vTuner station: a station already in the speaker's favourites list
 * goes to the removal dialog and any other station is added.
 */
final class SourceFavoriteTask
  extends VTunerFavoriteTask
{
  /**
   * Passed to the removal dialog as the source's name.
   */
  final String sourceName;

  SourceFavoriteTask(PlayControlFragment2 page2, long stationId, String sourceName)
  {
    super(page2, null, stationId);
    this.sourceName = sourceName;
  }

  SourceFavoriteTask(PlayControlFragment3 page3, long stationId, String sourceName)
  {
    super(null, page3, stationId);
    this.sourceName = sourceName;
  }

  @Override
  public final void onSuccess()
  {
    AsyncExecutor.fetch(VTunerFavoritesCallback.favoritesUrl(), new HttpResponseHandler() {
      @Override
      public void onSuccess(String content) {
        hideProgress();
        DeviceInfo device = WAApplication.instance.currentDevice;
        // Both conditions must hold. A station on the list but with no current device is treated
        // as absent and goes on to be added.
        if (VTunerFavoritesCallback.contains(content, stationId) && device != null) {
          if (page2 != null) {
            // The dialog gets the source name, the song the current device is playing, and the
            // station.
            page2.showRemoveFavoriteDialog(sourceName, device.playStatus.currentSong, stationId);
          } else {
            page3.showRemoveFavoriteDialog(sourceName, device.playStatus.currentSong, stationId);
          }
        } else if (page2 != null) {
          // Adding runs as a new task on the same page. A null page2 selects page3.
          PlayControlFragment2.runSongFavoriteTask(page2, stationId);
        } else {
          PlayControlFragment3.runStationTask(page3, stationId);
        }
      }

      @Override
      public void onFailure(Throwable error) {
        SourceFavoriteTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    hideProgress();
    show(false, R.string.collect_msc_disable);
  }

  /** The favourites list has answered: the "please wait" the button put up goes. */
  private void hideProgress()
  {
    // false hides the dialog. The page's activity is read at the time of the call.
    WAApplication.instance.showProgressDialog(page().getActivity(), false, null);
  }
}
