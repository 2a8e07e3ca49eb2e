/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the UPnP stack on
 * the phone's Wi-Fi network: searches go out on the interface of the address the Wi-Fi manager
 * reports.
 */
package org.teleal.cling.android;

import java.io.IOException;
import java.net.InetAddress;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

/**
 * A plain object built from a Context and used directly, unlike Cling, where
 * AndroidUpnpServiceImpl is an Android Service that hands out its AndroidUpnpService through the
 * binder once bound.
 */
public class AndroidUpnpServiceImpl implements AndroidUpnpService {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint;

    public AndroidUpnpServiceImpl(final Context context) throws IOException {
        controlPoint = new ControlPoint(registry) {
            @Override
            protected InetAddress searchInterface() throws IOException {
                return wifiAddress(context);
            }
        };
    }

    /** The phone's IPv4 address on the Wi-Fi network, or null when it has none. */
    static InetAddress wifiAddress(Context context) throws IOException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        byte[] bytes = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        return InetAddress.getByAddress(bytes);
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public ControlPoint b() {
        return controlPoint;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public void shutdown() {
        controlPoint.shutdown();
    }
}
