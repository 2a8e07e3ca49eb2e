/*
 * Starts the app's services on a joined Wi-Fi network and waits until DeviceManager2 holds both
 * speakers. It then checks what discovery recorded for each speaker, and how DeviceManager2 and
 * DlnaManager react when one speaker goes silent and comes back. Both tests read these singletons,
 * so each one waits on their state instead of sleeping for a fixed time.
 */
package com.galsaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.WithKitchenAndBedroom;
import com.galsaza.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Finding speakers the way WAApplication starts it (UPnP search, IP scan) and keeping the lists
 * current (PingService at each tick of the app's alarm), against two stand-in speakers.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends WithKitchenAndBedroom {
    static final String KITCHEN = "uuid:FF31F0AA-0000-1000-8000-024B59000001";
    static final String BEDROOM = "uuid:FF31F0AA-0000-1000-8000-024B59000002";

    /**
     * Wi-Fi is joined first, so the services started next have a network to search on.
     */
    static void startApp() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
    }

    @Test
    public void findsEverySpeakerWithItsStatus() throws Exception {
        startApp();
        // This waits up to 30 s, because both speakers must be listed before any of their fields
        // are read.
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().size() == 2);

        DeviceInfo kitchen = DeviceManager2.getInstance().getDevice(KITCHEN);
        assertNotNull(kitchen);
        assertEquals("Kitchen", kitchen.name);
        assertEquals("127.0.0.2", kitchen.ip);
        assertEquals("master", kitchen.role);
        assertEquals("4.2.8020", kitchen.detail.version);
        assertEquals("Bedroom", DeviceManager2.getInstance().getDevice(BEDROOM).name);
        assertNotNull(DlnaManager.getInstance().getService(BEDROOM).getAVTransport());
    }

    @Test
    public void dropsASpeakerThatStopsAnsweringAndFindsItAgain() throws Exception {
        startApp();
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().size() == 2);
        // The entry is kept before the speaker stops, so its expired flag can still be read after
        // it has left the list.
        DeviceInfo bedroom = DeviceManager2.getInstance().getDevice(BEDROOM);

        // Index 1 is stopped, and the assertions below expect that speaker to be the bedroom.
        speakers.stop(1);
        try {
            // Firing the alarms runs a ping round now, without waiting for the next tick.
            AppHost.fireAlarms();
            AppHost.waitUntil(20000, () -> DeviceManager2.getInstance().getDevice(BEDROOM) == null);
            assertTrue(bedroom.expired);
            assertNull(DlnaManager.getInstance().getService(BEDROOM));
            assertNotNull(DeviceManager2.getInstance().getDevice(KITCHEN));
        } finally {
            // The speaker is restarted even when an assertion fails, so later tests still see both
            // speakers.
            speakers.restart(1);
        }
        // The speaker must be found again, and its entry must no longer be marked expired.
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().getDevice(BEDROOM) != null);
        assertTrue(!DeviceManager2.getInstance().getDevice(BEDROOM).expired);
    }
}
