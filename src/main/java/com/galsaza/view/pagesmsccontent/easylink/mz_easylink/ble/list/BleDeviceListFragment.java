/*
 * Lists nearby BLE devices for network setup and moves on once a scan ends. onResume checks BLE
 * support, gets the adapter, and on Android 6.0 and later asks for coarse location before
 * scanning. checkBluetoothAndScan then either asks the user to turn Bluetooth on or starts the
 * scan. The scanning flag prevents overlapping scans, BleScanListener fills the adapter and
 * devicesByAddress, and RefreshHandler picks the next screen when the scan finishes.
 * Pull-to-refresh goes through RefreshListener and a delayed silent scan. onDestroy hides the
 * dialog, then stops and closes the scanner.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.custom_view.RefreshLayout;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.EasyLinkBaseFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.adapter.DeviceListAdapter;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ScanCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.BleDevice;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.scan.BleScanner;
import config.AppConfig;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class BleDeviceListFragment extends EasyLinkBaseFragment {

    /**
     * Both request codes are 1, but they never clash, because one arrives in onActivityResult and
     * the other in onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    /**
     * Shared with BleScanListener and RefreshHandler. Its device list is what the scan appends to
     * and what the handler counts.
     */
    DeviceListAdapter adapter;
    /**
     * Address-keyed index of devices already listed, so repeated scan reports of one device add
     * only a single row.
     */
    ConcurrentHashMap<String, BleDevice> devicesByAddress
            = new ConcurrentHashMap<String, BleDevice>();
    /**
     * Set by startScan and cleared by BleScanListener.onScanFinished; while it is true, further
     * startScan calls do nothing.
     */
    boolean scanning = false;
    /**
     * Set on pull-to-refresh and cleared when the scan finishes or the handler runs.
     */
    boolean refreshing = false;
    private boolean locationPermissionRequested = false;

    private ListView listView;
    public RefreshLayout refreshLayout;

    private View rootView = null;

    private BleScanner bleScanner;
    private BluetoothAdapter bluetoothAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With SHOW_NO_TITLE the second inflation replaces this view, so every lookup below goes
        // to the themed layout.
        rootView = inflater.inflate(R.layout.frag_ble_list, null);
        if (AppConfig.SHOW_NO_TITLE) {
            rootView = inflater.inflate(R.layout.frag_ble_list_zolo, null);
        }

        bleScanner = new BleScanner(getActivity());
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_layout);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        adapter = new DeviceListAdapter(getActivity(), new ArrayList<BleDevice>());
        listView.setAdapter(adapter);

        ((Button) rootView.findViewById(R.id.veasy_link_prev)).setText("");
        View preview = rootView.findViewById(R.id.veasy_link_prev);
        if (preview != null) {
            preview.setVisibility(View.VISIBLE);
        }
        // The title is hidden by default; the SHOW_NO_TITLE branch shows it again with its own
        // text.
        rootView.findViewById(R.id.vtxt_title).setVisibility(View.GONE);
        View next = rootView.findViewById(R.id.veasy_link_next);
        if (next != null) {
            next.setVisibility(View.INVISIBLE);
        }

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        adapter.setOnDeviceSelectListener(new DeviceSelectListener(this));

        if (AppConfig.SHOW_NO_TITLE) {
            ((Button) this.rootView.findViewById(R.id.veasy_link_next)).setText("");
            rootView.findViewById(R.id.vtxt_title).setVisibility(View.VISIBLE);
            String title = getString(R.string.zolo_ble_list_title);
            TextView tv = (TextView) rootView.findViewById(R.id.vtxt_title);
            if (tv != null) {
                tv.setText(title);
            }

            rootView.setBackgroundColor(ThemeColors.backgroundColor);
            rootView.findViewById(R.id.easy_link_step_btm).setBackgroundColor(ThemeColors.bottomBarColor);
            TextView hint = (TextView) this.rootView.findViewById(R.id.vezlink_wps_hinta);
            hint.setTextColor(ThemeColors.hintTextColor);
        }

        bindStepButtons(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // In both failure cases bluetoothAdapter is not usable, and while it is null
        // checkBluetoothAndScan returns without scanning, so only the toast appears.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getActivity(), "not support", Toast.LENGTH_SHORT).show();
        } else {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(getActivity(), "否支持蓝牙", Toast.LENGTH_SHORT).show();
            }
        }

        // Before API 23 the permission is granted at install time, so the scan path runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                // If not yet granted, the scan waits for onRequestPermissionsResult; a denial
                // leaves the list empty with no scan. The request is made once per fragment.
                if (!locationPermissionRequested) {
                    locationPermissionRequested = true;
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            PERMISSION_REQUEST_COARSE_LOCATION);
                }
            } else {
                checkBluetoothAndScan();
            }
        } else {
            checkBluetoothAndScan();
        }
    }

    /**
     * showProgress picks whether the progress dialog appears. It is true for first scans and after
     * enabling Bluetooth, and false for the pull-to-refresh path.
     */
    void startScan(boolean showProgress) {
        if (this.scanning) {
            return;
        }
        this.scanning = true;
        if (bleScanner != null) {
            if (showProgress) {
                WAApplication.instance.showProgressDialog(getActivity(), true,
                        WAApplication.instance.getString(R.string.search_ble_device));
            }
            bleScanner.startScan(scanCallback);
        }
    }

    /**
     * Precondition: bluetoothAdapter was set in onResume. If Bluetooth is off, the system enable
     * dialog is started and the scan resumes in onActivityResult.
     */
    private void checkBluetoothAndScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            startScan(true);
        }
    }

    @Override
    public void onPrevClicked() {
        // Returns to the previous fragment by popping the back stack after the base handling.
        super.onPrevClicked();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Approval starts the scan with the progress dialog through ScanStartTask on the
                // UI thread. Refusal leaves the screen by popping the back stack, since nothing
                // can be scanned.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().runOnUiThread(new ScanStartTask(this));
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Shared by BleScanListener, which sends the scan-finished message, and RefreshListener, which
     * posts the delayed scan.
     */
    Handler handler = new RefreshHandler(this);

    private ScanCallback scanCallback = new BleScanListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        WAApplication.instance.showProgressDialog(getActivity(), false, null);
        if (bleScanner != null) {
            bleScanner.stopScan();
            bleScanner.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // An empty grantResults, as when the request is cancelled, counts as denied, so no
                // scan starts.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkBluetoothAndScan();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


}
