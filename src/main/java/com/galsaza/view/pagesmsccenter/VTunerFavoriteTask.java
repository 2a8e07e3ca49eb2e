/*
 * Base of the favourite tasks. run starts the playlist load with the task itself as the callback,
 * so the subclass's onSuccess or onFailure continues the work. The helpers send state and toasts
 * to whichever page is set.
 */
package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;

import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

/**
 * What the vTuner favourite tasks share: the play page they report to (PlayControlFragment2 or
 * PlayControlFragment3, the other is null) and the station; each goes on once the playlist is
 * loaded.
 */
abstract class VTunerFavoriteTask
  implements Runnable, ResultCallback
{
  /**
   * The subclass constructors set exactly one of page2 and page3. Every helper here tests page2
   * first and falls back to page3.
   */
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final long stationId;

  VTunerFavoriteTask(PlayControlFragment2 page2, PlayControlFragment3 page3, long stationId)
  {
    this.page2 = page2;
    this.page3 = page3;
    this.stationId = stationId;
  }

  @Override
  public final void run()
  {
    PlaylistLoader.load(this);
  }

  /** The play page, whichever it is. */
  final Fragment page()
  {
    return page2 != null ? page2 : page3;
  }

  /** Shows the station as a favourite or not on the page's favourite button. */
  final void postState(boolean favorite)
  {
    if (page2 != null) {
      PlayControlFragment2.postStateUpdate(page2, favorite);
    } else {
      PlayControlFragment3.postStateUpdate(page3, favorite);
    }
  }

  /** postState, then the message as a toast. */
  final void show(boolean favorite, int message)
  {
    postState(favorite);
    // The activity and the string are read at the time of the call, so the page has to be attached
    // when a result arrives.
    WAApplication.instance.showToast(page().getActivity(), page().getString(message));
  }
}
