/*
 * Receives player broadcasts and routes each action to a matching update on IHeartRadioPlayView.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galsaza.model.PlayStatus;
import com.galsaza.view.pagesmsccontent.BottomPlayFragment;

final class PlayerStateReceiver extends BroadcastReceiver {
    final IHeartRadioPlayView owner;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // All broadcasts are ignored while the bottom panel is moving between states.
        if (!BottomPlayFragment.panelTransitioning) {
            if (action.equals("play controller volume bar hide")) {
                owner.hideVolumeBar();
            } else if (!action.equals("volume button open and update infos")) {
                PlayStatus playStatus = IHeartRadioPlayView.getPlayStatus();
                if (playStatus == null) {
                    Log.e("vfrag", "deviceInfoExt==>null ");
                } else if (action.equals("tick time update ")) {
                    IHeartRadioPlayView.updateTickTime(this.owner, playStatus);
                } else if (action.equals("volume update ")) {
                    IHeartRadioPlayView.updateVolume(this.owner, playStatus);
                } else {
                    Log.i("IHeartRadioPlayView", "BroadcastReceiver updateUIAll");
                    owner.updateUIAll("BroadcastReceiver");
                }
            }
        }
    }

    PlayerStateReceiver(IHeartRadioPlayView mplayview) {
        super();
        owner = mplayview;
    }
}
