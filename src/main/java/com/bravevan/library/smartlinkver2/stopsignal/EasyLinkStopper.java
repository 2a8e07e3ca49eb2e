/*
 * Listens on UDP port 5789 for a STOP_EZLINK message that names this phone's Wi-Fi address. On a
 * match it stops the listener, calls EZLink.stop and posts an ACTION_STOP event. startListener
 * binds a StopListener and runs it on the cached pool, and StopDispatcher feeds each packet back
 * into handleMessage. The enabled flag lets the stop sequence run at most once each time handling
 * is enabled.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bravevan.library.smartlinkver2.Logger2;
import com.ixbenix.util.EZLink;
import com.ixbenix.util.UiLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EasyLinkStopper extends Thread {

    ExecutorService executor = Executors.newCachedThreadPool();

    Context context;

    private synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled = true;

    public EasyLinkStopper(Context c) {
        context = c;
    }

    StopListener listener;

    /**
     * If the bind fails, the listener is never scheduled on the executor.
     */
    public final void startListener() {

        listener = new StopListener();
        try {
            listener.start(EasyLinkStopper.this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        executor.execute(listener);

    }

    @Override
    public final void run() {
        super.run();
        setEnabled(true);
    }

    /**
     * Requires startListener to have run first; otherwise listener is null.
     */
    public final void stopListener() {
        this.listener.stop();
    }

    synchronized void handleMessage(String message) {
        if (enabled) {
            // The trim removes the zero characters that pad the 640-byte receive buffer.
            String thisMes = message.trim();
            Logger2.info("received----for5789---" + thisMes);
            if (thisMes.startsWith("STOP_EZLINK")) {
                try {
                    // For "STOP_EZLINK: <address>" this takes the text after the first colon. A
                    // message with no colon throws, and the empty catch below ignores it.
                    String stopIp = thisMes.split(":")[1].trim();
                    // IP address of this device on the current Wi-Fi network, or null
                    Context ctx = context;
                    String localIp;
                    if (ctx == null) {
                        localIp = null;
                    } else {
                        WifiManager wifiManager = (WifiManager) ctx.getSystemService("wifi");
                        if (wifiManager == null) {
                            localIp = null;
                        } else if (!wifiManager.isWifiEnabled()) {
                            localIp = null;
                        } else {
                            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                            if (connectionInfo == null) {
                                localIp = null;
                            } else {
                                localIp = com.calvato.WifiUtils.intToIp(connectionInfo.getIpAddress());
                            }
                        }
                    }
                    Logger2.info("received-- to compare ip " + stopIp + "," + localIp + "");
                    // A null local address never matches, so the message is ignored when Wi-Fi is
                    // off or there is no Context.
                    if (stopIp.equals(localIp)) {
                        // Cleared before stopping so that queued copies of the same message are
                        // ignored.
                        setEnabled(false);
                        // Closing the socket ends the StopListener receive loop.
                        listener.stop();
                        UiLog.debug("设备收到密码，停止发密码 ， EZLink.STOP()");
                        EZLink.stop();
                        StopEventBus.getInstance().postStop();

                        Logger2.info("received--" + stopIp + "," + thisMes);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }
}
