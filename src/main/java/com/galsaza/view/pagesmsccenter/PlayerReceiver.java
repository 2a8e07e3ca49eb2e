/*
 * Routes each broadcast action either to a one-off handler or to a refresh driven by the current
 * PlayStatus. The skip-limit action shows its toast and then still falls through to the PlayStatus
 * refresh. The volume-bar-hide and volume-button actions return early. Every other action picks
 * updateProgress, updateVolume or updateAll, and nothing is refreshed when getCurrentDeviceInfoExt
 * returns null.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

/**
 * Receiver for player and UI broadcasts sent to AlexaPlayView. Everything is dropped while
 * BottomPlayFragment.panelTransitioning is set.
 */
final class PlayerReceiver
  extends BroadcastReceiver
{
  final AlexaPlayView fragment;

  PlayerReceiver(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (!BottomPlayFragment.panelTransitioning) {
      if (action.equals("alexa pandora skip limit")) {
        DeviceInfo device = WAApplication.instance.currentDevice;
        String hint = intent.getStringExtra("skip_limit_hint");
        String uuid = intent.getStringExtra("uuid");
        // The hint is shown only when its uuid matches the selected device. A missing uuid, device
        // or hint shows nothing.
        if ((uuid != null) && (device != null) && (uuid.equals(device.uuid)) && (hint != null)) {
          WAApplication.instance.showToast(fragment.getActivity(), hint);
        }
      } else {
        if (action.equals("play controller volume bar hide")) {
          fragment.hideVolumeBar();
          return;
        }
        // Returns with no refresh at all.
        if (action.equals("volume button open and update infos")) {
          return;
        }
      }
      PlayStatus deviceInfo = AlexaPlayView.getCurrentDeviceInfoExt();
      if (deviceInfo == null) {
        Log.e("vfrag", "deviceInfoExt==>null ");
      } else if (action.equals("tick time update ")) {
        fragment.updateProgress(deviceInfo);
      } else if (action.equals("volume update ")) {
        fragment.updateVolume(deviceInfo);
      } else {
        // Every unmatched action ends here in a full refresh, including the skip-limit action.
        Log.i("IHeartRadioPlayView", "BroadcastReceiver updateUIAll");
        fragment.updateAll();
      }
    }
  }
}
