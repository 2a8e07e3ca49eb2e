package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.galsaza.app.WAApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays Android's part for the app under Robolectric: the phone's Wi-Fi connection, starting the
 * services the app asks for, the app's repeating alarm and the main thread's message loop.
 */
public final class AppHost {
    /** The phone's address on the stand-in speakers' network (they listen on 127.0.0.2 ...). */
    public static final String PHONE_IP = "127.0.0.1";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Connects the phone to the Wi-Fi network "HomeWifi" with the given address. */
    public static void joinWifi(String ip) throws Exception {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(info).setSSID("HomeWifi");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        // The router's DHCP answer: the phone's gateway is the router, not a speaker's own network.
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        byte[] phone = InetAddress.getByName(ip).getAddress();
        dhcp.ipAddress = (phone[0] & 0xff) | (phone[1] & 0xff) << 8 | (phone[2] & 0xff) << 16 | (phone[3] & 0xff) << 24;
        dhcp.gateway = dhcp.ipAddress;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
        contextPerThread(com.galsaza.network.HttpHelper.client);
    }

    /**
     * The loopj client keeps one HttpContext for all its requests, and HttpClient keeps each
     * request's connection in it: a request running beside another may take the other's finished
     * connection from it and fail with "Connection has been shut down", now and then, on a loaded
     * machine. Here each thread of the client gets its own context (shared values read through), so
     * that no test's result rests on that race in the library.
     */
    public static void contextPerThread(com.loopj.android.http.AsyncHttpClient client) throws Exception {
        java.lang.reflect.Field field = com.loopj.android.http.AsyncHttpClient.class.getDeclaredField("httpContext");
        field.setAccessible(true);
        final org.apache.http.protocol.HttpContext shared = (org.apache.http.protocol.HttpContext) field.get(client);
        if (shared instanceof ContextPerThread) {
            return;
        }
        field.set(client, new ContextPerThread(shared));
    }

    static final class ContextPerThread implements org.apache.http.protocol.HttpContext {
        final ThreadLocal<org.apache.http.protocol.HttpContext> local;

        ContextPerThread(final org.apache.http.protocol.HttpContext shared) {
            local = ThreadLocal.withInitial(() -> new org.apache.http.protocol.BasicHttpContext(shared));
        }

        @Override
        public Object getAttribute(String id) {
            return local.get().getAttribute(id);
        }

        @Override
        public void setAttribute(String id, Object value) {
            local.get().setAttribute(id, value);
        }

        @Override
        public Object removeAttribute(String id) {
            return local.get().removeAttribute(id);
        }
    }

    /** Creates and starts each service the app has asked for since the last call. */
    public static void startRequestedServices() throws Exception {
        Intent intent;
        int id = 1;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            SERVICES.add(Robolectric.buildService(cls, intent).create().startCommand(0, id++));
        }
    }

    /** The services started for the app, ended with it. */
    public static final java.util.List<org.robolectric.android.controller.ServiceController<? extends Service>> SERVICES =
            new java.util.ArrayList<org.robolectric.android.controller.ServiceController<? extends Service>>();

    /** Delivers the app's repeating alarms once, as the alarm manager would when they fall due. */
    public static void fireAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null) {
                alarm.operation.send();
            }
        }
        idle();
    }

    /**
     * Ends the app's background work between tests, as the end of its process would: its timers,
     * the UPnP stack and the device lists (Robolectric makes a new application for each test, but
     * timers and the lists' singletons would carry over).
     */
    public static void stopApp() throws Exception {
        // The services end with the process; the firmware download loop, which its service never
        // stops, ends with it too.
        for (org.robolectric.android.controller.ServiceController<? extends Service> service : SERVICES) {
            if (service.get() instanceof com.galsaza.utils.FirmwareUpdateWithApp.FirmwareDownloadService) {
                java.lang.reflect.Field f = service.get().getClass().getDeclaredField("downloadThread");
                f.setAccessible(true);
                Thread loop = (Thread) f.get(service.get());
                if (loop != null) {
                    loop.stop();
                    loop.join(2000);
                }
            }
            try {
                service.destroy();
            } catch (RuntimeException alreadyGone) {
                // A service of an earlier test's application: its receivers went with it.
            }
        }
        SERVICES.clear();
        // The setup screen's waits end with the process too: one left polling would time out in a
        // later test and show its "speaker is offline" toast there, and the app then drops that
        // test's own toast for 2 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.galsaza.view.pagesmsccontent.easylink.")) {
                thread.stop();
                thread.join(2000);
            }
        }
        WAApplication app = WAApplication.instance;
        if (app == null) {
            return;
        }
        for (String name : new String[] {"pollTimer", "taskTimer"}) {
            java.lang.reflect.Field f = WAApplication.class.getDeclaredField(name);
            f.setAccessible(true);
            java.util.Timer timer = (java.util.Timer) f.get(app);
            if (timer != null) {
                timer.cancel();
            }
        }
        if (app.upnpManager != null) {
            app.upnpManager.stop();
        }
        WAApplication.clearDeviceState();
        com.galsaza.model.event.EventBus.getInstance().deleteObservers();
        AppDatabase.forget();
        com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.pendingQueue.clear();
        com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater.stopped = false;
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main thread until the condition holds; fails after the timeout. */
    public static void waitUntil(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            idle();
            Thread.sleep(100);
        }
    }
}
