/*
 * Runs forever on the updater's worker thread. It takes one queued device at a time, checks it,
 * and sleeps 10 seconds between turns and while idle.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import com.galsaza.model.DeviceInfo;

/**
 * 
 * Worker consuming the pending device queue;
 *
 */
final class UpdateWorker implements Runnable
{

    final FirmwareUpdater updater;

    UpdateWorker(FirmwareUpdater updater1)
    {
        updater = updater1;
    }

    public final void run()
    {
        do
        {
            // While stopped is true, queued devices stay in the queue and the loop only sleeps.
            if (!FirmwareUpdater.pendingQueue.isEmpty() && FirmwareUpdater.stopped == false)
            {
                try
                {
                    DeviceInfo dInfo = FirmwareUpdater.pendingQueue.poll();

                    // A device without uuid is taken off the queue and dropped without a check.
                    if(dInfo != null && dInfo.uuid != null)
                    {
                        Log.i("MUZO-UI", "start check " + dInfo.uuid);

                        updater.checkDevice(dInfo);
                    }

                    Thread.sleep(10 * 1000);
                }
                catch (Exception e) {
                    // Any exception from a check is caught here, so one bad device does not end
                    // the worker loop.
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    Thread.sleep(10 * 1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        } while (true);

    }
}
