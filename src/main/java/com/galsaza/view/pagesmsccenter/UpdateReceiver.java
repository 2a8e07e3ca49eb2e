/*
 * A broadcast receiver for PlayControlFragment3 that dispatches by action. Tick-time updates go to
 * applyProgress and volume updates go to updateVolume. Every other action goes to refreshControls.
 * Each of these uses the current status.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsaza.model.PlayStatus;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

/**
 * The player broadcasts for PlayControlFragment3; it does nothing while the play view is hidden.
 * The view has no volume box, so the volume-bar actions are left alone.
 */
final class UpdateReceiver
  extends BroadcastReceiver
{
  final PlayControlFragment3 fragment;

  UpdateReceiver(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // The action strings must match the senders exactly, including the trailing spaces in the two
    // compared below.
    if (NavigationHelper.playViewHidden || action.equals("play controller volume bar hide")
        || action.equals("volume button open and update infos")) {
      return;
    }
    PlayStatus status = PlayControlFragment3.getCurrentStatus();
    // With no current status, only a log line is written and no view changes.
    if (status == null) {
      Log.e("vfrag", "deviceInfoExt==>null ");
    } else if (action.equals("tick time update ")) {
      PlayControlFragment3.applyProgress(fragment, status);
    } else if (action.equals("volume update ")) {
      fragment.updateVolume(status);
    } else {
      fragment.refreshControls();
    }
  }
}
