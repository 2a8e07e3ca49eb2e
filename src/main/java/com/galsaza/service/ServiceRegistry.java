/*
 * Turns UPnP discovery events into the app's device lists. Media servers go straight to
 * UpnpServerManager; media renderers are registered as a DeviceService at once, then asked for
 * their status on the main thread. Only a successful status reply sorts the speaker into
 * DeviceManager (slaves) or DeviceManager2 (masters) and starts its position polling. A failed
 * reply makes the UPnP registry drop the device so a later search can retry it. Removal undoes
 * every one of these steps for the UDN, whatever kind of device it was.
 */
package com.galsaza.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.registry.RegistryListener;

import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.UpnpServerManager;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.utils.mcu.NIOUartClient;

/**
 * Records what the UPnP stack finds: a speaker (media renderer) is asked for its status and then
 * listed as a master or a slave; a media server is handed to UpnpServerManager.
 */
public final class ServiceRegistry implements RegistryListener {
    /** The app's HTTP client answers on the thread that asked, which must be the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        // Servers are checked first and return early, so a device type that named both would be
        // treated only as a server.
        if (device.getDeviceType().contains(":MediaServer:")) {
            UpnpServerManager.getInstance().addServer(device);
            return;
        }
        if (!device.getDeviceType().contains(":MediaRenderer:")) {
            return;
        }
        // The UDN, descriptor host and friendly name are only the first guesses; applyStatus may
        // replace the name and adds role and group.
        final DeviceInfo info = new DeviceInfo();
        info.uuid = device.getUdn();
        info.ip = device.getDescriptorURL().getHost();
        info.name = device.getFriendlyName();
        // The service is registered before the status is known, so a speaker whose status fails
        // still has a DlnaManager entry until it is removed.
        DlnaManager.getInstance().addService(new DeviceService(info, device));
        // The status request is posted because this listener is called off the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestStatus(info);
            }
        });
    }

    private void requestStatus(final DeviceInfo info) {
        DeviceCommands.getStatus(info, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                applyStatus(info, content, detail);
                // Anything other than exactly "slave", including the "master" default applyStatus
                // uses, is listed as a master and gets its slaves refreshed.
                if ("slave".equals(info.role)) {
                    DeviceManager.getInstance().addDevice(info);
                } else {
                    DeviceManager2.getInstance().addDevice(info);
                    DeviceManager.getInstance().updateSlaves(info);
                }
                Log.i("MUZO-UI", "found " + info.name + " " + info.ip + " " + info.role);
                // From now on its play status is kept current.
                DeviceService service = DlnaManager.getInstance().getService(info.uuid);
                // The service can be gone by now if the device was removed while the status
                // request was out.
                if (service != null) {
                    service.startPositionPolling();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Forgotten again, so that the next search tries it anew.
                removeDevice(info.uuid);
            }
        });
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        String uuid = device.getUdn();
        // Both lists are cleared because the uuid's role is not looked up here.
        DeviceManager2.getInstance().removeDevice(uuid);
        DeviceManager.getInstance().removeDevice(uuid);
        DeviceService service = DlnaManager.getInstance().getService(uuid);
        // Polling is stopped before the service is dropped, because after removeService the
        // service can no longer be found to stop it.
        if (service != null) {
            service.stopPositionPolling();
        }
        DlnaManager.getInstance().removeService(uuid);
        // Called for renderers too, so one removal path serves both kinds of device.
        UpnpServerManager.getInstance().removeServer(uuid);
    }

    /** Copies a status report onto the speaker: the report itself, its names and group. */
    static void applyStatus(DeviceInfo info, String content, DeviceDetail detail) {
        info.detail = detail;
        // The firmware check runs for each speaker found, under its product id.
        info.productId = String.valueOf(detail.productId);
        FirmwareUpdater.getInstance();
        FirmwareUpdater.enqueue(info);
        info.expired = false;
        // An empty name in the report keeps the name already set, such as the UPnP friendly name.
        if (detail.name.length() > 0) {
            info.name = detail.name;
        }
        info.ssid = detail.ssid;
        try {
            // If the content is not valid JSON, the catch only logs it and every field below keeps
            // its earlier value; the detail fields above are already set.
            JSONObject json = new JSONObject(content);
            // A reply without "role" counts as a master; the other optString calls give "" for a
            // missing key.
            info.role = json.optString("role", "master");
            info.masterUuid = json.optString("masterUuid");
            info.groupName = json.optString("groupName");
            // The speaker's storage, as its MCU reports it: a disk or card is in while its status
            // carries the tag (see NIOUartClient).
            info.usbStatus = json.optString("usbStatus");
            info.tfStatus = json.optString("tfStatus");
            // Because a missing status reads as "", a missing status means no disk or card.
            info.hasUsbDisk = info.usbStatus.contains("AXX+USB+001");
            info.hasTfCard = info.tfStatus.contains(NIOUartClient.TF_CARD_TAG);
        } catch (Exception e) {
            Log.w("MUZO-UI", "status of " + info.ip + ": " + e);
        }
    }

    /**
     * Makes the UPnP stack forget the speaker, which drops it from the lists; the next search
     * finds it again if it still answers.
     */
    public void removeDevice(String uuid) {
        // Before the UPnP stack has started, or after it has stopped, the speaker is not removed.
        if (WAApplication.instance.upnpService != null) {
            WAApplication.instance.upnpService.getRegistry().removeDevice(uuid);
        }
    }
}
