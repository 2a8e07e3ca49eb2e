/*
 * Android service that starts a subnet scan through IPScanReceiver on every start command. It also
 * gets every connectivity change broadcast while it lives, from onCreate to onDestroy.
 * START_STICKY asks the system to restart it if it is killed. onBind returns null, so it can only
 * be started, not bound.
 */
package com.galsaza.service.ipscan;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.galsaza.service.ipscan.receiver.IPScanReceiver;

/**
 * Looks for speakers by address as well as by UPnP search: scans the phone's Wi-Fi subnet when it
 * starts and again each time the network changes.
 */
public class IPScanService extends Service {
    private final IPScanReceiver receiver = new IPScanReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiver.startScan(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
