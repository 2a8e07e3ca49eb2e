/*
 * Waits for a device's UDP reply, parses it, tells that device over HTTP to stop responding and
 * then publishes the parsed fields on StopEventBus. startListener binds a DatagramListener and
 * runs it on the shared cached pool. That listener sends each packet back to handleResponse, on
 * the same pool, through PacketDispatcher. The enabled flag is guarded by this object's lock, so
 * only the first parseable reply is acted on until setEnabled(true) is called again.
 */
package com.bravevan.library.smartlinkver2.discovery;

import android.content.Context;

import com.bravevan.library.smartlinkver2.Logger2;
import com.bravevan.library.smartlinkver2.stopsignal.StopEventBus;
import com.ixbenix.util.UiLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EasyLinkResponder extends Thread {

    /**
     * Shared by the listener loop and every PacketDispatcher; a cached pool adds threads as
     * needed, so the blocked receive never starves dispatch.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private boolean enabled = true;
    Context context;


    public EasyLinkResponder(Context c) {
        context = c;
    }

    DatagramListener listener;

    /**
     * If start throws, the error is printed and run is never scheduled, so no receive loop is
     * running.
     */
    public final void startListener() {
        listener = new DatagramListener();
        try {
            listener.start(EasyLinkResponder.this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        executor.execute(listener);
    }

    @Override
    public final void run() {
        // No Runnable target is given to the Thread constructor, so super.run does nothing and
        // starting this thread only re-enables handling.
        super.run();
        setEnabled(true);
    }


    /**
     * Synchronized, so concurrent dispatchers run one at a time. The lock is held through the HTTP
     * calls and the 3000 ms retry pause; waiting callers then find enabled false and return.
     */
    synchronized void handleResponse(String message) {
        if (enabled) {
            Logger2.info("received--" + message);
            Map map = ResponseParser.parse(message);
            if (map != null) {
                // Cleared before the network calls so that replies waiting on the lock are ignored
                // once the first device has been chosen.
                setEnabled(false);
                // parse returns a map only when it holds an IP entry, so this value is present
                // here.
                String ip = map.get("IP").toString();
                UiLog.debug("获得设备IP,  通知设备 command=EasyLinkResponseStop");
                if (ip != null) {
                    String stopCMD = "http://" + ip + "/httpapi.asp?command=EasyLinkResponseStop";
                    // A one-element array serves as a mutable holder, so both the catch block and
                    // the finally block can reach the connection.
                    final HttpURLConnection[] httpURLConnection = {null};
                    try {
                        URL url = new URL(stopCMD);
                        httpURLConnection[0] = (HttpURLConnection) url.openConnection();
                        httpURLConnection[0].setRequestMethod("GET");
                        httpURLConnection[0].setConnectTimeout(3000);
                        httpURLConnection[0].connect();
                        InputStream inputStream = httpURLConnection[0].getInputStream();
                        byte[] buffer = new byte[100];
                        // A single read of at most 100 bytes; trim then removes the zero bytes
                        // left unused in the buffer.
                        inputStream.read(buffer);
                        inputStream.close();
                        UiLog.info("EasyLinkResponseStop   " + new String(buffer).trim());
                        Logger2.info("--------from ---stophttp---" + new String(buffer).trim() );
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Logger2.info(ip + "--------from ---stophttp--- failure:" + e1.getMessage());
                        if (httpURLConnection[0] != null) {
                            try {
                                httpURLConnection[0].disconnect();
                            }catch (Exception ex){}
                        }
                        // retry once after a pause
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        HttpURLConnection retryConnection = null;
                        try {
                            URL url2 = new URL(stopCMD);
                            retryConnection = (HttpURLConnection) url2.openConnection();
                            retryConnection.setRequestMethod("GET");
                            retryConnection.setConnectTimeout(3000);
                            retryConnection.connect();
                            InputStream inputStream = retryConnection.getInputStream();
                            byte[] buffer = new byte[100];
                            inputStream.read(buffer);
                            inputStream.close();
                            Logger2.info("--------from ---stophttp---#3" + new String(buffer).trim() );
                        } catch (Exception e2) {
                            Logger2.info( ip + "--------from ---stophttp--- failure #3:" + e1.getMessage());
                        } finally {
                            if (retryConnection != null) {
                                try {
                                    retryConnection.disconnect();
                                }catch (Exception ex){}
                            }
                        }
                    } finally {
                        // Runs after either path; the first connection may already have been
                        // disconnected in the catch block.
                        if (httpURLConnection[0] != null) {
                            try {
                                httpURLConnection[0].disconnect();
                            }catch (Exception ex){}
                        }
                    }
                }

                // Posted as an ACTION_LINKED event carrying the parsed fields, whether or not the
                // stop request succeeded.
                StopEventBus.getInstance().post(map);
            }

        }
    }

    /**
     * Synchronized, so the flag is written under the same lock that handleResponse holds when it
     * reads it.
     */
    public final synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    public final DatagramListener getListener() {
        return listener;
    }
}
