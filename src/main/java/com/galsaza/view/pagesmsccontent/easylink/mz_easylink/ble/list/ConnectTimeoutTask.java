/*
 * Timer task that polls whether the configured device has come online. Each run first checks the
 * 40-second limit from startTime. It then looks the address up in DeviceManager2 and, if found,
 * hands the device to LinkDeviceAddActivity and reports success.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.LogUtil;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

final class ConnectTimeoutTask extends java.util.TimerTask {
    final WifiConnectFragment owner;
    final long startTime;
    final String deviceAddress;

    ConnectTimeoutTask(WifiConnectFragment owner, long startTime, String deviceAddress) {
        super();
        this.owner = owner;
        this.startTime = startTime;
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void run() {
        // The comparison is strict: at exactly 40000 ms elapsed the lookup still runs, and at
        // 40001 ms the timeout fires.
        if (System.currentTimeMillis() - startTime > 40 * 1000) {
            owner.onCheckDeviceTimeout();
            return;
        }

        // The device counts as configured once it shows up in the device manager.
        DeviceInfo deviceInfo = DeviceManager2.getInstance().getDevice(this.deviceAddress);
        if (deviceInfo != null) {
            LogUtil.info("MUZO-UI", "BLE 设备已上线，配网成功");
            ((LinkDeviceAddActivity) owner.getActivity()).setDevice(deviceInfo);
            owner.onCheckDeviceSuccess();
        }
    }
}
