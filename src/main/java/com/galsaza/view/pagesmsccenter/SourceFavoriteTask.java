package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpResponseHandler;

/**
 * The favourite button on a vTuner station: a station already in the speaker's favourites list
 * goes to the removal dialog and any other station is added.
 */
final class SourceFavoriteTask
  implements Runnable, ResultCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final long stationId;
  final String sourceName;

  SourceFavoriteTask(PlayControlFragment2 page2, long stationId, String sourceName)
  {
    this.page2 = page2;
    this.page3 = null;
    this.stationId = stationId;
    this.sourceName = sourceName;
  }

  SourceFavoriteTask(PlayControlFragment3 page3, long stationId, String sourceName)
  {
    this.page2 = null;
    this.page3 = page3;
    this.stationId = stationId;
    this.sourceName = sourceName;
  }

  @Override
  public final void run()
  {
    PlaylistLoader.load(this);
  }

  @Override
  public final void onSuccess()
  {
    AsyncExecutor.fetch(VTunerFavoritesCallback.favoritesUrl(), new HttpResponseHandler() {
      @Override
      public void onSuccess(String content) {
        hideProgress();
        DeviceInfo device = WAApplication.instance.currentDevice;
        if (VTunerFavoritesCallback.contains(content, stationId) && device != null) {
          if (page2 != null) {
            page2.showRemoveFavoriteDialog(sourceName, device.playStatus.currentSong, stationId);
          } else {
            page3.showRemoveFavoriteDialog(sourceName, device.playStatus.currentSong, stationId);
          }
        } else if (page2 != null) {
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
    if (page2 != null) {
      PlayControlFragment2.postStateUpdate(page2, false);
      WAApplication.instance.showToast(page2.getActivity(), page2.getString(R.string.collect_msc_disable));
    } else {
      PlayControlFragment3.postStateUpdate(page3, false);
      WAApplication.instance.showToast(page3.getActivity(), page3.getString(R.string.collect_msc_disable));
    }
  }

  /** The favourites list has answered: the "please wait" the button put up goes. */
  private void hideProgress()
  {
    WAApplication.instance.showProgressDialog((page2 != null ? page2 : page3).getActivity(), false, null);
  }
}
