/*
 * Acts on the outcome of the loading dialog started by ConnectChoiceListener. In both outcomes the
 * chosen device becomes the application's default device. Success marks the firmware updater
 * stopped, queues the device and opens an upgrade screen. Failure opens the access-point connect
 * screen.
 */
package com.galsaza.view.pagesdevconfig;

import android.content.Intent;

import config.AppFlags;

import com.galsaza.action.loading.LoadingCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;

final class ConnectResultListener
    implements LoadingCallback
{

    ConnectResultListener(ConnectChoiceListener connectchoicelistener)
    {
        super();
        choiceListener = connectchoicelistener;
    }

    public final void onResult(boolean flag)
    {
        // A null device turns the result into a no-op, whichever way it went.
        if(choiceListener.device != null)
        {
            if(flag)
            {
                WAApplication.instance.defaultDevice = choiceListener.device;
                FirmwareUpdater.stopped = true;
                FirmwareUpdater.enqueue(choiceListener.device);
                // AppFlags.legacyUpgrade picks the older or the newer upgrade activity, and both
                // are started from the same about-device activity.
                if(AppFlags.legacyUpgrade)
                    choiceListener.activity.startActivity(new Intent(choiceListener.activity, DeviceUpgradeActivity.class));
                else
                    choiceListener.activity.startActivity(new Intent(choiceListener.activity, DeviceNewUpgradeActivity.class));
            } else
            {
                WAApplication.instance.defaultDevice = choiceListener.device;
                Intent intent = new Intent(choiceListener.activity, DeviceConnectAPActivity.class);
                intent.addFlags(0x4000000);
                choiceListener.activity.startActivity(intent);
            }
        }
    }

    final ConnectChoiceListener choiceListener;
}
