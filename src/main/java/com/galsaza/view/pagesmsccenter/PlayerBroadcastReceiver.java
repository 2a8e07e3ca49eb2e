/*
 * Keeps the play-control page in step with player broadcasts, but only while
 * NavigationHelper.playViewHidden is false. The action string decides the work: a skip-limit hint
 * toast, hiding the volume bar, a seek bar or volume refresh, or a full redraw through updateUIAll
 * for any other action.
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

final class PlayerBroadcastReceiver
  extends BroadcastReceiver
{
  final PlayControlFragment page;
  
  PlayerBroadcastReceiver(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str1 = paramIntent.getAction();
    if (!NavigationHelper.playViewHidden)
    {
      if (str1.equals("alexa pandora skip limit"))
      {
        DeviceInfo localDeviceInfo = WAApplication.instance.currentDevice;
        String str2 = paramIntent.getStringExtra("skip_limit_hint");
        String str3 = paramIntent.getStringExtra("uuid");
        // The hint is shown only when the broadcast's uuid matches the current device's uuid, so
        // hints for other devices are dropped. This branch then falls through to the full redraw
        // below.
        if ((str3 != null) && (localDeviceInfo != null) && (str3.equals(localDeviceInfo.uuid)) && (str2 != null)) {
          WAApplication.instance.showToast(this.page.getActivity(), str2);
        }
      }
      else
      {
        if (str1.equals("play controller volume bar hide"))
        {
          this.page.hideVolumeBar();
          return;
        }
        // This action stops here with no update.
        if (str1.equals("volume button open and update infos")) {
          return;
        }
      }
      // A missing play status only logs an error, and every update is skipped.
      PlayStatus localDeviceInfoExt = PlayControlFragment.getCurrentDeviceInfoExt();
      if (localDeviceInfoExt == null) {
        Log.e("vfrag", "deviceInfoExt==>null ");
      } else if (str1.equals("tick time update ")) {
        PlayControlFragment.refreshSeekBar(this.page, localDeviceInfoExt);
      } else if (str1.equals("volume update ")) {
        PlayControlFragment.updateVolumeBar(this.page, localDeviceInfoExt);
      } else {
        Log.i("IHeartRadioPlayView", "BroadcastReceiver updateUIAll");
        this.page.updateUIAll();
      }
    }
  }
}
