/*
 * Fakes the radio side of Bluetooth LE setup. turnOn grants the permissions and enables the
 * adapter, and advertise queues a scan result. receiveSettings answers the app's GATT connection
 * and returns what the app writes. joinAndAnswer forwards those settings to the StandIn and
 * reports back through answer. For one speaker the calls follow that order, since answer and
 * joinAndAnswer look up the connection and the service that receiveSettings set up; latest is how
 * every step finds the current connection after the app retries.
 */
package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan.BleConnector;

import org.json.JSONObject;

/**
 * Speakers waiting for setup over Bluetooth LE, their radio played through Robolectric's
 * Bluetooth shadows: each advertises the setup service under its name, serves the app's GATT
 * connection, and passes the Wi-Fi settings the app writes to the speakers' stand-in (stdin
 * "ble", which prints JOINED or "BLE <index> refused <reason>"); its answer goes back to the app
 * on the status characteristic, as BleConnector describes the exchange.
 */
public final class BleSpeakers {
    /**
     * Given to the status characteristic's descriptor, the standard place where a GATT client
     * writes to turn on notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) AppHost.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The phone has Bluetooth LE, switched on, and the app may scan. */
    public static void turnOn() {
        // Both the location permissions and the newer scan and connect permissions are granted, so
        // the app may scan whichever set it checks.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
    }

    /** A speaker in setup mode in range: the app's next scan finds it with this name and signal. */
    public static BluetoothDevice advertise(String name, String address, int rssi) throws Exception {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        // Builds the advertisement as three length-prefixed entries, each length byte counting the
        // type byte and the data after it; for "Kitchen" the name entry is 8, then 0x09, then the
        // 7 name bytes.
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06});
        // Takes the top 32 bits of the UUID; the next line writes their low 16 bits, low byte
        // first, as the short service UUID.
        long service = BleConnector.SERVICE_UUID.getMostSignificantBits() >>> 32;
        record.write(new byte[] {3, 0x03, (byte) service, (byte) (service >> 8)});
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        record.write(new byte[] {(byte) (text.length + 1), 0x09});
        record.write(text);
        ScanRecord scanRecord = ScanRecord.parseFromBytes(record.toByteArray());
        shadowOf(adapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, scanRecord, rssi, SystemClock.elapsedRealtimeNanos()));
        return device;
    }

    /**
     * Waits for the app's new GATT connection to the speaker, lets it find the setup service and
     * returns the settings the app writes ({"ssid": ..., "pwd": ...}).
     */
    public static JSONObject receiveSettings(final BluetoothDevice device, long timeoutMs) throws Exception {
        // Waits for a connection that is still open, so that a closed earlier attempt is not
        // mistaken for the new one.
        SetupFlow.runUntil(timeoutMs, () -> latest(device) != null && !shadowOf(latest(device)).isClosed());
        final BluetoothGatt gatt = latest(device);
        BluetoothGattService service = new BluetoothGattService(BleConnector.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConnector.CONFIG_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(BleConnector.STATUS_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(status);
        shadowOf(gatt).addDiscoverableService(service);
        // The connection is reported only after the service is discoverable, so when the app looks
        // for services it finds the setup service.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        SetupFlow.runUntil(timeoutMs, () -> shadowOf(gatt).getLatestWrittenBytes() != null);
        // The written bytes are read as UTF-8 JSON; anything else makes the JSONObject constructor
        // throw.
        return new JSONObject(new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Passes the settings the app wrote to the stand-in's speaker with this index and answers
     * the app as that speaker does: "online" with its uuid and address once it has joined, else
     * "refused" with the stand-in's reason.
     */
    public static void joinAndAnswer(BluetoothDevice device, JSONObject settings, StandIn speakers, int index)
            throws Exception {
        String joined = "JOINED " + index + " ";
        String refused = "BLE " + index + " refused ";
        // Lines are counted before sending, so the wait below ends only on an answer to this
        // command and not on an older line.
        int seen = speakers.count(joined) + speakers.count(refused);
        // The SSID and password travel as uppercase hex of their UTF-8 bytes, so spaces in them
        // cannot split the command.
        speakers.send("ble " + index + " " + hex(settings.getString("ssid")) + " " + hex(settings.getString("pwd")));
        long end = System.currentTimeMillis() + 10000;
        while (speakers.count(joined) + speakers.count(refused) == seen && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        JSONObject answer = new JSONObject();
        // Any JOINED line for this index means online; the speaker must then also print READY
        // within 10 s before its uuid and address are sent.
        if (speakers.count(joined) > 0) {
            speakers.await("READY " + index + " ", 10000);
            answer.put("state", "online").put("uuid", speakers.uuid(index)).put("ip", speakers.ip(index));
        } else {
            // The reason is the rest of the refused line: "BLE 1 refused bad-key" gives "bad-key".
            answer.put("state", "refused").put("reason", speakers.await(refused, 0).substring(refused.length()));
        }
        answer(device, answer.toString());
    }

    /** The speaker's message on its status characteristic. */
    public static void answer(BluetoothDevice device, String json) {
        BluetoothGatt gatt = latest(device);
        BluetoothGattCharacteristic status = gatt.getService(BleConnector.SERVICE_UUID)
                .getCharacteristic(BleConnector.STATUS_UUID);
        status.setValue(json.getBytes(StandardCharsets.UTF_8));
        // Calls the app's GATT callback directly, the way a notification on the status
        // characteristic would arrive.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, status);
    }

    /** The app's latest GATT connection to the speaker (each attempt makes one), or null. */
    private static BluetoothGatt latest(BluetoothDevice device) {
        java.util.List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.isEmpty() ? null : gatts.get(gatts.size() - 1);
    }

    private static String hex(String text) {
        StringBuilder b = new StringBuilder();
        for (byte c : text.getBytes(StandardCharsets.UTF_8)) {
            // Formatting a byte with %02X gives two digits even for negative bytes: "é" (UTF-8 C3
            // A9) becomes "C3A9".
            b.append(String.format("%02X", c));
        }
        return b.toString();
    }
}
