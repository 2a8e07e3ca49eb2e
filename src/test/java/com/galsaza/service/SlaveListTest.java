/*
 * Registers four slaves with DeviceManager, two under one master and two under another. It then
 * applies a three-entry slave list for the first master and checks each outcome: kept and updated,
 * added, moved over, dropped, and left alone. The master is never added to DeviceManager; only its
 * uuid and ip are set. The app is stopped after the test so the singleton forgets these devices.
 */
package com.galsaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A master's slave list (multiroom:getSlaveList) as DeviceManager.updateSlaves applies it to the
 * listed slaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SlaveListTest {

    @After
    public void forgetDevices() throws Exception {
        AppHost.stopApp();
    }

    /**
     * The device is added to the DeviceManager singleton before it is returned, so the test holds
     * the very object the manager keeps and can see changes made in place.
     */
    static DeviceInfo slave(String uuid, String name, String masterUuid, int volume) {
        DeviceInfo d = new DeviceInfo();
        d.uuid = uuid;
        d.name = name;
        d.role = "slave";
        d.masterUuid = masterUuid;
        d.playStatus.setVolume(volume);
        DeviceManager.getInstance().addDevice(d);
        return d;
    }

    @Test
    public void keepsTheNamedSlavesUnderTheMasterAndDropsTheOthersOfIt() throws Exception {
        DeviceInfo kitchen = new DeviceInfo();
        kitchen.uuid = "uuid:kitchen";
        kitchen.ip = "127.0.0.250";
        DeviceInfo alpha = slave("uuid:alpha", "Alpha", "uuid:kitchen", 10);
        slave("uuid:bravo", "Bravo", "uuid:kitchen", 20);
        DeviceInfo charlie = slave("uuid:charlie", "Charlie", "uuid:office", 30);
        DeviceInfo echo = slave("uuid:echo", "Echo", "uuid:office", 40);

        // The list names alpha (known, with a new address, a new name and its volume as a string),
        // delta (unknown, with no volume) and echo (currently under the other master). bravo is
        // left out.
        DeviceManager.getInstance().applySlaveList(kitchen, new JSONArray("["
                + "{\"ip\": \"10.10.10.5\", \"uuid\": \"uuid:alpha\", \"name\": \"Renamed\", \"volume\": \"44\"},"
                + "{\"ip\": \"10.10.10.6\", \"uuid\": \"uuid:delta\", \"name\": \"Delta\"},"
                + "{\"ip\": \"10.10.10.7\", \"uuid\": \"uuid:echo\", \"name\": \"Echo\"}]"));

        DeviceManager slaves = DeviceManager.getInstance();
        // The three are alpha, delta and echo: bravo is gone and charlie belongs to the other
        // master.
        assertEquals(3, slaves.getSlaves("uuid:kitchen").size());
        // Known slaves are updated in place: address and volume from the list, name kept.
        assertSame(alpha, slaves.getDevice("uuid:alpha"));
        assertEquals("10.10.10.5", alpha.ip);
        // The string "44" from the list is read as the number 44.
        assertEquals(44, alpha.playStatus.getVolume());
        assertEquals("Alpha", alpha.name);
        // A new slave; a slave that moved from another master; one no longer named is dropped.
        DeviceInfo delta = slaves.getDevice("uuid:delta");
        assertEquals("Delta", delta.name);
        assertEquals("slave", delta.role);
        assertEquals("uuid:kitchen", delta.masterUuid);
        // A new slave with no volume in the list starts at 0.
        assertEquals(0, delta.playStatus.getVolume());
        assertEquals("uuid:kitchen", echo.masterUuid);
        // echo's entry in the list has no volume, so its old 40 stays.
        assertEquals(40, echo.playStatus.getVolume());
        assertNull(slaves.getDevice("uuid:bravo"));
        // Another master's slave is left alone.
        assertSame(charlie, slaves.getDevice("uuid:charlie"));
        assertEquals("uuid:office", charlie.masterUuid);
    }
}
