/*
 * Relays connection events from the BLE configuration step to WifiConnectFragment. The fragment's
 * lock guards its checkingOnline flag. Errors and completion clear the flag and post handler
 * message -1 or 3, while onCheckOnline sets it so the upgrade and device-check flows start once
 * per set.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.list;

import com.galsaza.utils.LogUtil;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.callback.ConnectCallback;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.ble.model.DeviceConnectInfo;

final class ConnectListener implements ConnectCallback {
    final WifiConnectFragment owner;

    ConnectListener(WifiConnectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectError() {
        owner.lock.lock();
        owner.checkingOnline = false;
        owner.lock.unlock();
        owner.handler.sendEmptyMessage(-1);
    }

    @Override
    public void onConnected(DeviceConnectInfo deviceConnectInfo) {
        if (deviceConnectInfo != null
                && deviceConnectInfo.getResult() != null) {
            owner.handleConnectResult(deviceConnectInfo.getResult());
            onConnectDone();
        }
    }

    @Override
    public void onConnectDone() {
        owner.finishConnecting();
        owner.lock.lock();
        owner.checkingOnline = false;
        owner.lock.unlock();
        owner.handler.sendEmptyMessage(3);
    }

    @Override
    public void onCheckOnline(DeviceConnectInfo deviceConnectInfo) {
        LogUtil.debug("MUZO-UI", "BLE onSuccess checkOnlie");
        owner.finishConnecting();
        owner.lock.lock();
        // This is a test-and-set under the lock: only a call that finds the flag clear starts the
        // flows. The lock is released before calling them, so they run without holding it.
        if (!owner.checkingOnline) {
            owner.checkingOnline = true;
            owner.lock.unlock();

            owner.startUpgradeFlow();
            owner.startCheckDeviceFlow(deviceConnectInfo);
        } else {
            owner.lock.unlock();
        }
    }
}
