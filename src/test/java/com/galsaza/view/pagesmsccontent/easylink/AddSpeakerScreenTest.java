/*
 * Checks which step LinkDeviceAddActivity opens on for the phone's Wi-Fi state and what it does
 * next. setWifi replaces the connectivity state in Robolectric's shadow ConnectivityManager and
 * broadcasts CONNECTIVITY_CHANGE, so the app reacts as to a real change. Each test joins the phone
 * to Wi-Fi and starts the requested services before opening the screen through SetupFlow.open with
 * its start reason. endScreen closes the screen after every test.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.galsaza.host.AppHost;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.WithKitchen;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.NoWifiFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The add-speaker screen as the app opens it after its start: "no wifi" while the phone has no
 * Wi-Fi, else "home oncreated", where it searches the speakers of the phone's network.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSpeakerScreenTest extends WithKitchen {
    /**
     * Key under which DeviceManager2 must hold the Kitchen speaker once it is found.
     */
    static final String KITCHEN = "uuid:FF31F0AA-0000-1000-8000-024B59000001";

    ActivityController<LinkDeviceAddActivity> screen;

    @After
    public void endScreen() throws Exception {
        SetupFlow.close(screen);
    }

    /** The phone's Wi-Fi goes or comes, and the app hears of it as from the system. */
    private static void setWifi(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED maps to a connected detailed state; every other state is reported as
        // disconnected.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        // The Wi-Fi entry and the active network are both replaced, so code that reads either sees
        // the same state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        // Sending the broadcast only queues the receivers; idle runs them before the caller checks
        // the screen.
        AppHost.app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AppHost.idle();
    }

    @Test
    public void asksForWifiThenClosesOnceItFindsASpeaker() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        // Wi-Fi is dropped after joining, so the screen opens on the no-Wi-Fi step.
        setWifi(NetworkInfo.State.DISCONNECTED);
        screen = SetupFlow.open("no wifi");
        final LinkDeviceAddActivity activity = screen.get();
        assertTrue(SetupFlow.step(activity) instanceof NoWifiFragment);
        // The message names the phone by Build.MODEL.
        assertTrue(Screens.texts(activity).contains("Connect your " + Build.MODEL + " to a Wi-Fi network to add a speaker."));

        // Wi-Fi coming back moves the same activity on to the search step without reopening it.
        setWifi(NetworkInfo.State.CONNECTED);
        assertTrue(SetupFlow.step(activity) instanceof WifiSearchFragment);
        // Up to 20 s for the search to find a speaker and finish the activity.
        SetupFlow.runUntil(20000, () -> activity.isFinishing());
        assertNotNull(DeviceManager2.getInstance().getDevice(KITCHEN));
    }

    @Test
    public void saysSoWhenNoSpeakerAnswers() throws Exception {
        // With speaker 0 stopped, the search hears no answer.
        speakers.stop(0);
        try {
            AppHost.joinWifi(AppHost.PHONE_IP);
            AppHost.startRequestedServices();
            screen = SetupFlow.open("home oncreated");
            final LinkDeviceAddActivity activity = screen.get();
            assertTrue(Screens.texts(activity).contains("Looking for speakers on your Wi-Fi…"));

            SetupFlow.runUntil(15000, () -> Screens.texts(activity).contains("No speaker found on HomeWifi."));
            // The screen must stay open after finding nothing.
            assertTrue(!activity.isFinishing());
        } finally {
            // restart in finally brings speaker 0 back for the following tests even if this one
            // fails.
            speakers.restart(0);
        }
    }
}
