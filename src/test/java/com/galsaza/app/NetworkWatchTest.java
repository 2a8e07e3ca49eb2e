/*
 * Drives the app's connectivity handling under Robolectric and checks how it reacts. A faked Wi-Fi
 * state plus a CONNECTIVITY_CHANGE broadcast should make the app send its own Wi-Fi broadcast.
 * NetworkCheckTask, run while the process is marked as background, should expire the listed
 * speakers. setWifi and lastBroadcast share the application's shadow, which records every
 * broadcast sent, including the test's own. The @After step stops the app so that speakers and
 * timers added here do not reach the next test.
 */
package com.galsaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * NetworkCheckTask and NetworkChangeReceiver: Wi-Fi loss and return, and the app staying in the
 * background.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {

    @After
    public void forgetDevices() throws Exception {
        AppHost.stopApp();
    }

    private static void setWifi(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state follows the coarse one, so the shadow never reports a mismatched pair
        // such as CONNECTED with DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        WAApplication.instance.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Delivers the broadcast to the app's receiver, which runs on the main looper; without
        // this the receiver would not have run when the test reads the broadcasts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(WAApplication.instance).getBroadcastIntents();
        // Throws if nothing was ever broadcast; since setWifi itself sends one, a result equal to
        // CONNECTIVITY_CHANGE means the app sent nothing in reply.
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void tellsTheAppWhenWifiGoesAndComesBack() {
        WAApplication app = WAApplication.instance;
        setWifi(NetworkInfo.State.DISCONNECTED);
        assertEquals("wifi disconnected", lastBroadcast());

        setWifi(NetworkInfo.State.CONNECTED);
        assertEquals("wifi  connected", lastBroadcast());
        assertTrue(app.wifiConnected);
    }

    @Test
    public void marksSpeakersExpiredAfterAMinuteInTheBackground() {
        WAApplication app = WAApplication.instance;
        DeviceInfo kitchen = new DeviceInfo();
        kitchen.uuid = "uuid:kitchen";
        DeviceManager2.getInstance().addDevice(kitchen);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Lists the app's own process at background importance, the state in which the test
        // expects NetworkCheckTask to expire speakers.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // 30 s of inactivity must leave the speaker alone and 57 s must expire it, so the cut-off
        // the test holds the task to lies between those two values.
        app.lastActivityTime = System.currentTimeMillis() - 30000;
        new NetworkCheckTask(app).run();
        assertFalse(kitchen.expired);

        app.lastActivityTime = System.currentTimeMillis() - 57000;
        new NetworkCheckTask(app).run();
        assertTrue(kitchen.expired);
        assertTrue(WAApplication.networkTimedOut);
    }

    @Test
    public void ignoresAConnectivityChangeOnAPhoneWithoutWifi() {
        ConnectivityManager cm = (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no Wi-Fi entry at all, the last broadcast must still be the test's own, so the app
        // sends nothing in reply.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        WAApplication.instance.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE", lastBroadcast());
    }
}
