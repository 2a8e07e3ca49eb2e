/*
 * Listens for the repeating timer broadcast from onCreate until onDestroy and, on each one, asks
 * every device in DeviceManager2 for its status. The answers come back through PlayStatusListener.
 * On success the status is applied first; a device now in the slave role then moves out of
 * DeviceManager2 and the registry into DeviceManager, and any other device has its slaves updated.
 * On error the device is flagged expired and removed from DeviceManager2 and the registry.
 */
package com.galsaza.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;

/**
 * Checks on every listed speaker at each tick of the app's 10-second alarm
 * ("com.galsaza.TIMER_ACTION_REPEATING"): a speaker that answers gets its report refreshed; one
 * that does not is marked expired and dropped, to be found again by a later search. A speaker
 * that became a slave moves to DeviceManager; each master's slaves are asked of it.
 */
public class PingService extends Service {
    public static final String TIMER_ACTION = "com.galsaza.TIMER_ACTION_REPEATING";

    private final BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pingAll();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so pings happen only
        // while this service exists.
        registerReceiver(timerReceiver, new IntentFilter(TIMER_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(timerReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can be started but not bound: null refuses binding.
        return null;
    }

    static void pingAll() {
        for (DeviceInfo device : DeviceManager2.getInstance().getDevices()) {
            // Pings are asynchronous; this loop only sends the requests.
            ping(device);
        }
    }

    static void ping(final DeviceInfo device) {
        DeviceCommands.getStatus(device, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                // The status is applied before the role check, so device.role reflects this reply.
                ServiceRegistry.applyStatus(device, content, detail);
                if ("slave".equals(device.role)) {
                    // It joined a group: from now on its master lists it, and it answers no search
                    // until it leaves the group.
                    DeviceManager2.getInstance().removeDevice(device.uuid);
                    WAApplication.serviceRegistry.removeDevice(device.uuid);
                    DeviceManager.getInstance().addDevice(device);
                } else {
                    DeviceManager.getInstance().updateSlaves(device);
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.i("MUZO-UI", device.ip + " does not answer: " + error);
                // The flag is set before removal, so any holder of this same DeviceInfo object
                // sees it as expired.
                device.expired = true;
                DeviceManager2.getInstance().removeDevice(device.uuid);
                WAApplication.serviceRegistry.removeDevice(device.uuid);
            }
        });
    }
}
