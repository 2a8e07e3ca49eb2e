/*
 * Waits for the "easy link successful" broadcast. When the broadcast carries both IP and UUID
 * extras, the receiver unregisters itself if the registered flag is set, then passes both values
 * to the view helper. Broadcasts missing either extra are ignored and leave the receiver
 * registered.
 */
package com.bravevan.library.smartlinkver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EasylinkBroadcastReceiver extends BroadcastReceiver {
    private LinkHelper viewHelper;


    boolean registered = false;
    EasyLinkHeader header = null;
    OnLinkingListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("easy link successful")) {
            if (intent.hasExtra("IP") && intent.hasExtra("UUID")) {
                if (registered) {
                    context.unregisterReceiver(this);
                    registered = false;
                }
                String mIP = intent.getStringExtra("IP");
                String mUUID = intent.getStringExtra("UUID");
                if (viewHelper != null)
                    viewHelper.onLinkCompleted(mIP, mUUID);
            }


        }

    }
}
