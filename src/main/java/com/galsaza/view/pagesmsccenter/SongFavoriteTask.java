/*
 * The adding step, reached once the playlist load reports success. It asks AsyncExecutor to add
 * stationId and reports through the shared show helper.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;

/**
 * Adds the playing vTuner station to the speaker's favourites list.
 */
final class SongFavoriteTask
  extends VTunerFavoriteTask
{
  SongFavoriteTask(PlayControlFragment2 page2, long stationId)
  {
    super(page2, null, stationId);
  }

  SongFavoriteTask(PlayControlFragment3 page3, long stationId)
  {
    super(null, page3, stationId);
  }

  @Override
  public final void onSuccess()
  {
    // If the add succeeds, the button shows a favourite with the added message. If it fails, this
    // task's onFailure runs, so a failed add looks the same as a failed load.
    AsyncExecutor.addFavorite(stationId, new ResultCallback() {
      @Override
      public void onSuccess() {
        show(true, R.string.collect_msc_ok);
      }

      @Override
      public void onFailure() {
        SongFavoriteTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    show(false, R.string.collect_msc_disable);
  }
}
