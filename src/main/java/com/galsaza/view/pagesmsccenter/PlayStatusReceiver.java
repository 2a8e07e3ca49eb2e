/*
 * Sorts the player broadcasts by action string. A skip-limit hint is shown, two actions end at
 * once, and the rest refresh the page from the current PlayStatus with a time, volume or full
 * redraw.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.view.pagesmsccontent.NavigationHelper;

/**
 * The player broadcasts for PlayControlFragment2; it does nothing while the play view is hidden.
 */
final class PlayStatusReceiver
  extends BroadcastReceiver
{
  final PlayControlFragment2 fragment;

  PlayStatusReceiver(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // The hidden check comes before any action, so while the play view is hidden even the request
    // to hide the volume bar is dropped.
    if (NavigationHelper.playViewHidden) {
      return;
    }
    if (action.equals("alexa pandora skip limit"))
    {
      // The hint is shown only when it is meant for the current device; the page is then redrawn.
      DeviceInfo device = WAApplication.instance.currentDevice;
      String hint = intent.getStringExtra("skip_limit_hint");
      String uuid = intent.getStringExtra("uuid");
      if (uuid != null && device != null && uuid.equals(device.uuid) && hint != null) {
        WAApplication.instance.showToast(fragment.getActivity(), hint);
      }
    }
    else if (action.equals("play controller volume bar hide"))
    {
      fragment.hideVolumeBar();
      return;
    }
    else if (action.equals("volume button open and update infos"))
    {
      return;
    }
    PlayStatus status = PlayControlFragment2.getCurrentPlayStatus();
    if (status == null) {
      Log.e("vfrag", "deviceInfoExt==>null ");
    } else if (action.equals("tick time update ")) {
      PlayControlFragment2.callUpdateTimeProgress(fragment, status);
    } else if (action.equals("volume update ")) {
      PlayControlFragment2.updateVolumeProgress(fragment, status);
    } else {
      fragment.updateUIAll();
    }
  }
}
