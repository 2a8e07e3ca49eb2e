/*
 * connect encodes the settings, arms a 40 s timeout on a main-looper handler and opens a GATT
 * link. The GATT callbacks then go from connected to service discovery, the notification
 * descriptor write and the settings write, and the speaker's notification ends in answer. The
 * finished flag is guarded by the synchronized close, error and answer. It makes sure the
 * ConnectCallback hears at most one outcome per connect, even though the timeout runs on the main
 * thread and GATT callbacks run on a binder thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ConnectCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.DeviceConnectInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Sends the Wi-Fi settings to a speaker in setup mode over BLE (GATT) and waits for its answer.
 *
 * The speaker's setup service SERVICE_UUID has two characteristics:
 * - CONFIG_UUID (write): the app writes {"ssid": "...", "pwd": "..."} as UTF-8 JSON;
 * - STATUS_UUID (notify): the speaker answers with one UTF-8 JSON message,
 *   {"state": "online", "uuid": "uuid:...", "ip": "..."} once it is on that network, or
 *   {"state": "refused", "reason": "..."} (e.g. "wrong password", "network not found").
 * The app turns the notifications on (client configuration descriptor) before it writes. No
 * answer within TIMEOUT_MILLIS, a lost link or a failed GATT step counts as an error.
 */
public final class BleConnector {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID STATUS_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long the speaker may take to join the network and answer. */
    public static final long TIMEOUT_MILLIS = 40 * 1000;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private ConnectCallback callback;
    private byte[] settings;
    private boolean finished;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            error();
        }
    };

    public BleConnector(Context context) {
        this.context = context;
    }

    /** Connects to the speaker and sends it the network's name and password. */
    public void connect(BluetoothDevice device, String ssid, String password, ConnectCallback callback) {
        this.callback = callback;
        // Reset, so a connector that was closed can report the outcome of another exchange.
        this.finished = false;
        JSONObject message = new JSONObject();
        try {
            message.put("ssid", ssid);
            message.put("pwd", password);
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so connect declares nothing.
            throw new IllegalArgumentException(e);
        }
        // Encoded now and kept until the write. For example, ssid "Home" and pwd "abc" become the
        // UTF-8 bytes of one JSON object with those two keys.
        settings = message.toString().getBytes(UTF8);
        // Armed before connecting, so a link that never reports back still ends in onConnectError
        // after 40000 ms.
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
        // autoConnect false asks for a direct connection now, rather than waiting for the device
        // to appear.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /** Ends the exchange and the link; nothing is reported after it. */
    public synchronized void close() {
        // Set first, so anything still arriving, including the disconnect this close causes,
        // reports nothing.
        finished = true;
        handler.removeCallbacks(timeout);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private synchronized void error() {
        if (!finished) {
            ConnectCallback c = callback;
            close();
            // Only the first failure reports: close set finished, so a later timeout, disconnect
            // or failed write returns at once.
            c.onConnectError();
        }
    }

    private synchronized void answer(String text) {
        if (finished) {
            return;
        }
        JSONObject reply;
        try {
            reply = new JSONObject(text);
        } catch (JSONException e) {
            // An unreadable message is ignored, and the wait, with its timeout, goes on.
            return;
        }
        String state = reply.optString("state");
        // A refusal's result is its reason, which the setup page shows (ConnectListener).
        String result = "refused".equals(state) ? reply.optString("reason", state) : state;
        DeviceConnectInfo info = new DeviceConnectInfo(result, reply.optString("reason", null),
                reply.optString("uuid", null), reply.optString("ip", null));
        ConnectCallback c = callback;
        // Any other state, or none (optString then gives ""), is ignored and the wait goes on.
        if ("online".equals(state)) {
            finished = true;
            handler.removeCallbacks(timeout);
            // The link is left open; the owner ends it with close.
            c.onCheckOnline(info);
        } else if ("refused".equals(state)) {
            finished = true;
            handler.removeCallbacks(timeout);
            c.onConnected(info);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop at any point before an answer, including a failed first connect, is an
                // error.
                error();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null
                    || service.getCharacteristic(STATUS_UUID) == null || service.getCharacteristic(CONFIG_UUID) == null) {
                error();
                return;
            }
            BluetoothGattCharacteristic statusCharacteristic = service.getCharacteristic(STATUS_UUID);
            // Enables notifications locally; the descriptor write below asks the speaker to send
            // them.
            g.setCharacteristicNotification(statusCharacteristic, true);
            BluetoothGattDescriptor descriptor = statusCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The settings wait for onDescriptorWrite. Android GATT runs one operation at a
                // time, and writing first could miss the answer.
                g.writeDescriptor(descriptor);
            } else {
                writeSettings(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeSettings(g);
            } else {
                error();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // A successful write reports nothing; the outcome comes as a notification on
            // STATUS_UUID.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                error();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (STATUS_UUID.equals(characteristic.getUuid())) {
                answer(new String(characteristic.getValue(), UTF8));
            }
        }
    };

    private void writeSettings(BluetoothGatt g) {
        // The service and both characteristics were checked in onServicesDiscovered, so neither is
        // null here.
        BluetoothGattCharacteristic config = g.getService(SERVICE_UUID).getCharacteristic(CONFIG_UUID);
        config.setValue(settings);
        // The default write type expects a response, so onCharacteristicWrite learns the write's
        // status.
        config.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // false means the write could not be started, for example while another GATT operation is
        // pending.
        if (!g.writeCharacteristic(config)) {
            error();
        }
    }
}
