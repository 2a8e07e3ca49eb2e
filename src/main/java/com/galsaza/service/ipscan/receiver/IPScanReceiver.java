/*
 * Finds speakers by probing every address of the phone's /24 subnet, in addition to the UPnP
 * search. A scan runs on its own thread. It first re-asks the cached speakers that are on the same
 * subnet, then probes hosts 1 to 254 on a 16-thread pool. Every status request is posted to the
 * main thread. The status callbacks lead on to addScanDevice, which rewrites the cache file and
 * asks the UPnP controller to search that address.
 */
package com.galsaza.service.ipscan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.galsaza.action.DeviceCommands;
import com.galsaza.app.WAApplication;
import com.galsaza.service.ipscan.cache.IpScanHelper;
import com.galsaza.service.ipscan.model.IpScanDevice;

/**
 * Scans the phone's /24 Wi-Fi subnet for speakers: the speakers found before are asked first,
 * then every address that accepts a connection on port 8819. Each speaker found is cached and
 * handed to the UPnP search by its address. A network change starts a new scan.
 */
public final class IPScanReceiver extends BroadcastReceiver {
    static final String CACHE_FILE = "devices";

    /**
     * Caps the connection probes at 16 at a time; one pool is shared by all scans of this
     * receiver.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(16);
    /** The app's HTTP client answers on the thread that asked, which must be the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arrive on the main thread, so the scan is moved off it.
        startScan(context);
    }

    public void startScan(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(context);
            }
        }, "ipscan").start();
    }

    void scan(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Zero means no Wi-Fi or no address yet, and no scan is made.
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return;
        }
        final String own = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        Log.i("MUZO-UI", "ip scan of " + own);
        for (final IpScanDevice cached : readCache()) {
            // Only cached speakers on the current subnet are re-asked, so entries from other
            // networks stay in the file untouched.
            if (IpScanHelper.sameSubnet(own, cached.getIp())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceCommands.getStatusByIp(cached.getIp(), new EntityStatusCallback(IPScanReceiver.this, cached));
                    }
                });
            }
        }
        String prefix = own.substring(0, own.lastIndexOf('.') + 1);
        for (int host = 1; host < 255; host++) {
            final String address = prefix + host;
            if (address.equals(own)) {
                continue;
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // This blocking probe runs on a pool thread; only the status request goes back
                    // to the main thread.
                    if (IpScanHelper.isDeviceReachable(address)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DeviceCommands.getStatusByIp(address, new IpStatusCallback(IPScanReceiver.this, address));
                            }
                        });
                    }
                }
            });
        }
    }

    static java.util.List<IpScanDevice> readCache() {
        try {
            File file = IpScanHelper.getCacheFile(CACHE_FILE);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int n;
                // Read until read returns -1 at end of file; a buffer size above zero never
                // returns 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // An empty file gives an empty list rather than a parse error.
            return out.size() == 0 ? new java.util.ArrayList<IpScanDevice>() : IpScanDevice.fromCache(out.toString());
        } catch (Exception e) {
            // A missing file, an unreadable file or a bad array all count as no cached speakers.
            return new java.util.ArrayList<IpScanDevice>();
        }
    }

    /** Caches the speaker and asks it for its UPnP description by a search to its address. */
    public static void addScanDevice(IpScanDevice device) {
        // Keyed by uuid, so a speaker found again replaces its old entry, for example with a new
        // address.
        IpScanHelper.deviceCache.put(device.getUuid(), device);
        try {
            // The whole cache is written each time; if the write fails, it is only logged and the
            // search below still goes out.
            IpScanHelper.writeCacheFile(IpScanDevice.toCache(IpScanHelper.deviceCache.values()), CACHE_FILE);
        } catch (Exception e) {
            Log.w("MUZO-UI", "ip scan cache: " + e);
        }
        if (WAApplication.instance.upnpManager != null) {
            WAApplication.instance.upnpManager.getSearcher().searchAddress(device.getIp());
        }
    }
}
