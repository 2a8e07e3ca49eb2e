/*
 * Tests BleConnector on its own, without any screen. sendSettings builds a GATT service with a
 * write characteristic for the settings and a notify characteristic for the speaker's status,
 * starts connect, then makes the shadowed device connect. The connector then finds the service and
 * writes the settings. Each report reaches the shared ConnectCallback, which appends it to
 * outcomes as one string, so a single comparison checks the whole order of reports. answer plays a
 * status notification by setting the characteristic's value and calling the connector's GATT
 * callback directly.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.galsaza.host.AppHost;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ConnectCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.DeviceConnectInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The BLE exchange of the BLE setup (the setup of AppConfig.wpsGuideEnabled, BleSetupTest): a
 * speaker in setup mode, played through Robolectric's Bluetooth shadows, is sent the network's
 * name and password and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectorTest {
    /**
     * Settings and answers are both carried as UTF-8 JSON bytes.
     */
    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Fresh for each test, since JUnit makes a new instance per test; each callback appends one
     * entry in the order the connector reports.
     */
    final List<String> outcomes = new ArrayList<String>();
    final ConnectCallback callback = new ConnectCallback() {
        @Override
        public void onConnectError() {
            outcomes.add("error");
        }

        @Override
        public void onConnected(DeviceConnectInfo info) {
            // As reportsARefusalWithItsReason shows, a refusal arrives here with the reason as its
            // result, hence the "refused" prefix.
            outcomes.add("refused " + info.getResult());
        }

        @Override
        public void onConnectDone() {
            outcomes.add("done");
        }

        @Override
        public void onCheckOnline(DeviceConnectInfo info) {
            // A successful answer arrives here, logged as result, uuid and ip separated by spaces.
            outcomes.add(info.getResult() + " " + info.getUuid() + " " + info.getIp());
        }
    };

    /**
     * Set in sendSettings: the shadowed device, the status characteristic that answer updates, and
     * the first GATT the connector opened.
     */
    BluetoothDevice speaker;
    BluetoothGattCharacteristic status;
    BluetoothGatt gatt;

    /** Sends HomeWifi's settings to the speaker, which accepts the link and its settings. */
    @Before
    public void sendSettings() {
        speaker = ShadowBluetoothDevice.newInstance("02:4B:59:00:00:09");
        // The service and its characteristics use BleConnector's own UUID constants, so they match
        // what the connector looks for.
        BluetoothGattService service = new BluetoothGattService(BleConnector.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConnector.CONFIG_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        status = new BluetoothGattCharacteristic(BleConnector.STATUS_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The standard Bluetooth client characteristic configuration descriptor is added, so the
        // notify characteristic has the descriptor through which notifications are turned on.
        status.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(status);

        // connect opens a GATT on the device, which the shadow lists at index 0. The service is
        // added to that GATT before the connection change, so discovery finds it.
        new BleConnector(AppHost.app()).connect(speaker, "HomeWifi", "secret 123", callback);
        gatt = shadowOf(speaker).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        // Reporting the link as connected is what leads the connector on to the write whose bytes
        // the first test reads.
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** The app Robolectric started for the test stops with it, so its searches reach no later test. */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /** The speaker's notification on its status characteristic. */
    void answer(String json) {
        // The value is set first, then the connector's own onCharacteristicChanged is called with
        // it, as on a notification from the speaker.
        status.setValue(json.getBytes(UTF8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, status);
    }

    @Test
    public void sendsTheSettingsAsJsonAndReadsTheSpeakersAddress() throws Exception {
        // The last bytes written to the GATT are the settings as one JSON object, with the space
        // in the password kept. Nothing is reported before the speaker answers.
        JSONObject sent = new JSONObject(new String(shadowOf(gatt).getLatestWrittenBytes(), UTF8));
        assertEquals("HomeWifi", sent.getString("ssid"));
        assertEquals("secret 123", sent.getString("pwd"));
        assertTrue(outcomes.isEmpty());

        // The online answer's uuid and ip come back as a single entry.
        answer("{\"state\": \"online\", \"uuid\": \"uuid:FF31F0AA-0000-1000-8000-024B59000009\", \"ip\": \"192.168.1.31\"}");
        assertEquals("[online uuid:FF31F0AA-0000-1000-8000-024B59000009 192.168.1.31]", outcomes.toString());
        // Answered: the time limit no longer applies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleConnector.TIMEOUT_MILLIS));
        assertEquals(1, outcomes.size());
    }

    @Test
    public void reportsARefusalWithItsReason() {
        // A body that is not JSON adds no entry, and the valid answer after it is still handled.
        answer("not json");
        answer("{\"state\": \"refused\", \"reason\": \"wrong password\"}");
        assertEquals("[refused wrong password]", outcomes.toString());
    }

    @Test
    public void failsWithoutAnAnswerInTime() {
        // Nothing is reported one second before TIMEOUT_MILLIS; the remaining second produces
        // exactly one error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleConnector.TIMEOUT_MILLIS - 1000));
        assertTrue(outcomes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[error]", outcomes.toString());
        // Closed: nothing more is reported.
        answer("{\"state\": \"online\", \"uuid\": \"uuid:x\", \"ip\": \"192.168.1.31\"}");
        assertEquals("[error]", outcomes.toString());
    }

    @Test
    public void failsWhenTheLinkIsLost() {
        // Losing the link before any answer reports an error at once, without waiting for the time
        // limit.
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals("[error]", outcomes.toString());
    }
}
