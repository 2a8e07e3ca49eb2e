/*
 * Runs the Bluetooth LE setup end to end with AppConfig.wpsGuideEnabled set. openBleList steps the
 * add-speaker screen through the setup-mode guide to the BLE list and lets the scan run its full
 * BleScanner.SCAN_MILLIS on the main looper. BleSpeakers advertises devices through Robolectric's
 * shadows and plays the speaker's GATT side, handing the received settings to the StandIn, which
 * decides whether that speaker joins. sendPassword is shared by both tests and leaves the screen
 * on WifiConnectFragment. One test expects a speaker to be found and added; the other expects the
 * failure page for a refusal and for a speaker that never answers.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.BleSpeakers;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan.BleConnector;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan.BleScanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import config.AppConfig;

/**
 * Adding a speaker over Bluetooth LE (AppConfig.wpsGuideEnabled): the speaker waiting for setup
 * is found by a BLE scan, gets the home network's name and password over GATT (its radio played
 * by BleSpeakers through the shadows, the stand-in deciding whether it can join), and the app
 * then finds it on the network.
 */
@RunWith(RobolectricTestRunner.class)
public class BleSetupTest {
    /**
     * Started once for the class and closed once in stopSpeakers; every test adds its own speaker
     * to it.
     */
    static StandIn speakers;

    ActivityController<LinkDeviceAddActivity> screen;
    /**
     * A new instance is made per test, so this starts at -1. It is set right away to the StandIn
     * index, so that endSetup stops that speaker.
     */
    int added = -1;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // No speaker is on the network: the search page would close as soon as it found one.
        speakers = StandIn.start("--names", "Kitchen");
        // Stops default speaker 0 and waits up to 10 s for its STOPPED line before any test adds a
        // speaker.
        speakers.send("stop 0");
        speakers.await("STOPPED 0 ", 10000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void endSetup() throws Exception {
        // The flag is static, so it is cleared here whatever the test's outcome.
        AppConfig.wpsGuideEnabled = false;
        SetupFlow.close(screen);
        if (added >= 0) {
            speakers.send("stop " + added);
        }
        AppHost.stopApp();
    }

    /** The add-speaker screen as the app opens it at start, up to the list of BLE speakers. */
    private LinkDeviceAddActivity openBleList() throws Exception {
        // Must be set before the screen opens: with it, the first Next leads to WpsGuideFragment,
        // as asserted below.
        AppConfig.wpsGuideEnabled = true;
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        screen = SetupFlow.open("home oncreated");
        LinkDeviceAddActivity activity = screen.get();
        activity.findViewById(R.id.veasy_link_next).performClick();
        AppHost.idle();
        // The guide's own Next button is then what opens the BLE list.
        assertTrue(SetupFlow.step(activity) instanceof WpsGuideFragment);
        activity.findViewById(R.id.next).performClick();
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof BleDeviceListFragment);
        // The scan runs its full time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleScanner.SCAN_MILLIS));
        return activity;
    }

    /** The password page: the phone's network, the password typed, and Next. */
    private static void sendPassword(LinkDeviceAddActivity activity, String password) {
        // Precondition: the screen is already on WifiPasswordFragment and shows the phone's
        // network, HomeWifi.
        assertTrue(SetupFlow.step(activity) instanceof WifiPasswordFragment);
        assertTrue(Screens.texts(activity).contains("HomeWifi"));
        ((EditText) activity.findViewById(R.id.edit_router_pwd)).setText(password);
        // Next moves to WifiConnectFragment at once; the settings then go out over GATT, and
        // callers read them with BleSpeakers.receiveSettings.
        activity.findViewById(R.id.vtxt_connect).performClick();
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof WifiConnectFragment);
    }

    @Test
    public void addsASpeakerOverBle() throws Exception {
        // The speaker exists in the StandIn first, so that joinAndAnswer has an index to join
        // with.
        added = speakers.addSpeaker("Patio");
        // Bluetooth is turned on before anything is advertised and before the screen scans.
        BleSpeakers.turnOn();
        // Patio is advertised at -48 dBm and Attic at -71 dBm. Only Patio exists in the StandIn,
        // but the list must show both with their signal.
        BluetoothDevice patio = BleSpeakers.advertise("Patio", "02:4B:59:00:00:21", -48);
        BleSpeakers.advertise("Attic", "02:4B:59:00:00:22", -71);
        final LinkDeviceAddActivity activity = openBleList();

        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Two rows, one per advertised device, so this page waits for a pick instead of going
        // straight to the password page.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Screens.texts(activity).contains("  row: Patio | -48 dBm"));
        assertTrue(Screens.texts(activity).contains("  row: Attic | -71 dBm"));
        // The row order is not fixed, so the row is chosen by name: 0 if the first item is Patio,
        // otherwise 1.
        int row = "Patio".equals(((BleDevice) list.getAdapter().getItem(0)).getName()) ? 0 : 1;
        list.getAdapter().getView(row, null, list).performClick();
        AppHost.idle();
        sendPassword(activity, "secret123");

        // Waits up to 10 s for the app's write to reach Patio; the JSON holds the network name and
        // the password typed.
        JSONObject sent = BleSpeakers.receiveSettings(patio, 10000);
        assertEquals("HomeWifi", sent.getString("ssid"));
        assertEquals("secret123", sent.getString("pwd"));
        // BleSpeakers hands the settings to the StandIn for this speaker and writes its answer
        // back over GATT.
        BleSpeakers.joinAndAnswer(patio, sent, speakers, added);
        // With a limit of 0, the JOINED line with the speaker's ip and HomeWifi must already be in
        // the log when joinAndAnswer returns.
        assertEquals("JOINED " + added + " " + speakers.ip(added) + " HomeWifi", speakers.await("JOINED " + added + " ", 0));

        // Waits up to 40 s, since after the answer the app still has to find the speaker on the
        // network.
        SetupFlow.runUntil(40000, () -> SetupFlow.step(activity) instanceof ConnectSuccessFragment);
        assertTrue(Screens.texts(activity).contains("Your speaker is now connected to HomeWifi."));
        // The speaker must be known to DeviceManager2 under its StandIn uuid with its name, and
        // the screen's device must carry its ip.
        DeviceInfo found = DeviceManager2.getInstance().getDevice(speakers.uuid(added));
        assertEquals("Patio", found.name);
        assertEquals(speakers.ip(added), activity.getDevice().ip);
    }

    @Test
    public void showsTheFailurePageOnARefusalAndWithoutAnAnswer() throws Exception {
        added = speakers.addSpeaker("Porch");
        BleSpeakers.turnOn();
        BluetoothDevice porch = BleSpeakers.advertise("Porch", "02:4B:59:00:00:23", -52);
        final LinkDeviceAddActivity activity = openBleList();
        // The only speaker found: its password page opens at once.
        sendPassword(activity, "secret12");

        // "secret12" is not HomeWifi's password, so the StandIn refuses it. The BLE line read with
        // a 0 limit shows the refusal was already logged.
        BleSpeakers.joinAndAnswer(porch, BleSpeakers.receiveSettings(porch, 10000), speakers, added);
        assertEquals("BLE " + added + " refused wrong password", speakers.await("BLE " + added + " ", 0));
        // The refusal reaches ConnectFailedFragment within 5 s, and the reason from the answer
        // appears in the page's text.
        SetupFlow.runUntil(5000, () -> SetupFlow.step(activity) instanceof ConnectFailedFragment);
        assertTrue(Screens.texts(activity).contains("Setup failed"));
        assertTrue(Screens.texts(activity).contains("The speaker could not join the network: wrong password"));

        // Retry scans again; this time the speaker takes the settings and never answers.
        activity.findViewById(R.id.vtxt_retry).performClick();
        AppHost.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleScanner.SCAN_MILLIS));
        sendPassword(activity, "secret123");
        // This time the settings are received but joinAndAnswer is not called, so no answer ever
        // comes back.
        BleSpeakers.receiveSettings(porch, 10000);
        // One second short of BleConnector.TIMEOUT_MILLIS the screen still waits on
        // WifiConnectFragment. The last second reaches the limit, and the failure page follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleConnector.TIMEOUT_MILLIS - 1000));
        assertTrue(SetupFlow.step(activity) instanceof WifiConnectFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(SetupFlow.step(activity) instanceof ConnectFailedFragment);
        assertTrue(Screens.texts(activity).contains("The speaker did not answer over Bluetooth."));
        // Neither attempt may have let Porch join.
        assertEquals(0, speakers.count("JOINED " + added + " "));
    }
}
