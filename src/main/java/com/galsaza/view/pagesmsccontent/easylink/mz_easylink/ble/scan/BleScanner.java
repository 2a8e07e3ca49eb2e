/*
 * startScan runs an unfiltered BLE scan, and report keeps only advertisements listing
 * BleConnector.SERVICE_UUID, wrapping each as a BleDevice. stopTask ends the scan after
 * SCAN_MILLIS, and a scan failure ends it early. Both go through finish, which stops the scanner
 * and tells the callback. stopScan alone stops quietly, and close also drops the callback.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ScanCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;

import java.util.List;

/**
 * Scans for speakers in setup mode: BLE devices that advertise the setup service
 * (BleConnector.SERVICE_UUID). A scan runs for SCAN_MILLIS, then reports its end.
 */
public final class BleScanner {
    /** Length of one scan. */
    public static final long SCAN_MILLIS = 6000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback callback;
    private boolean scanning = false;

    /**
     * Fully qualified because this package's own ScanCallback type has the same simple name.
     */
    private final android.bluetooth.le.ScanCallback leCallback = new android.bluetooth.le.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            report(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                report(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            finish();
        }
    };

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public BleScanner(Context context) {
        this.context = context;
    }

    /** Starts a scan; the callback hears of each speaker found and, after SCAN_MILLIS, the end. */
    public void startScan(ScanCallback callback) {
        this.callback = callback;
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            // With no Bluetooth adapter, or with Bluetooth off, no scan starts and the end is
            // reported at once.
            callback.onScanFinished();
            return;
        }
        scanning = true;
        scanner.startScan(leCallback);
        handler.postDelayed(stopTask, SCAN_MILLIS);
    }

    public void stopScan() {
        handler.removeCallbacks(stopTask);
        // Only a running scan is stopped, so calling stopScan before a start, or twice in a row,
        // is harmless.
        if (scanning) {
            scanning = false;
            BluetoothLeScanner scanner = scanner();
            if (scanner != null) {
                scanner.stopScan(leCallback);
            }
        }
    }

    /** Drops the callback: nothing is reported any more. */
    public void close() {
        stopScan();
        callback = null;
    }

    /**
     * stopScan also removes stopTask, so after a failed scan the end is not reported a second
     * time.
     */
    private void finish() {
        stopScan();
        if (callback != null) {
            callback.onScanFinished();
        }
    }

    private void report(ScanResult result) {
        // After close, or for results without advertisement data, nothing is reported.
        if (callback == null || result.getScanRecord() == null) {
            return;
        }
        List<ParcelUuid> services = result.getScanRecord().getServiceUuids();
        if (services == null || !services.contains(new ParcelUuid(BleConnector.SERVICE_UUID))) {
            return;
        }
        // The advertised name may be absent; BleDevice then shows the address.
        callback.onDeviceFound(new BleDevice(result.getDevice(), result.getScanRecord().getDeviceName(),
                result.getRssi()));
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // Looked up on every call, so if Bluetooth was turned off since the start, stopScan skips
        // the stop call.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
