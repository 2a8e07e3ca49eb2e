/*
 * Receives the status reply for an IpScanDevice the scan already built. On success, unless a
 * filter rejects the reply, it copies the reply's uuid, model name and version into that same
 * object and passes it to IPScanReceiver.addScanDevice; errors are only logged.
 */
package com.galsaza.service.ipscan.receiver;

import android.text.TextUtils;
import android.util.Log;

import com.galsaza.action.PlayStatusListener;
import com.galsaza.model.DeviceDetail;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.ipscan.cache.IpScanHelper;
import com.galsaza.service.ipscan.model.IpScanDevice;

import config.AppConfig;

final class EntityStatusCallback
    implements PlayStatusListener
{

    final IpScanDevice device;
    final IPScanReceiver receiver;

    EntityStatusCallback(IPScanReceiver ipscanreceiver, IpScanDevice ipscandevice)
    {
        receiver = ipscanreceiver;
        device = ipscandevice;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        Log.i("MUZO-UI", (new StringBuilder()).append(device.getIp()).append(" getStatusExByEntity onFailed e: ").append(throwable).toString());
    }

    @Override
    public final void onSuccess(String s, DeviceDetail devicedetail)
    {
        Log.i("MUZO-UI", (new StringBuilder()).append(device.getIp()).append(" getStatusExByEntity onSuccess content: ").append(s).toString());
        // The reply is dropped when the name has an isKnownDeviceName prefix, when
        // AppConfig.SHOW_NO_TITLE is set and the name lacks the Zolo_Halo prefix, when the uuid is
        // empty, or when DeviceManager2 already holds that uuid; && binds tighter than ||, so
        // SHOW_NO_TITLE pairs only with the Zolo_Halo test.
        if (IpScanHelper.isKnownDeviceName(devicedetail.name) || AppConfig.SHOW_NO_TITLE && !IpScanHelper.isZoloHaloName(devicedetail.name) || TextUtils.isEmpty(devicedetail.uuid) || DeviceManager2.getInstance().getDevice(devicedetail.uuid) != null)
        {
            return;
        } else
        {
            // The passed device is changed in place, so any other holder of it sees the new
            // values.
            device.setUuid(devicedetail.uuid);
            device.setModel(devicedetail.modelName);
            device.setVersion(devicedetail.version);
            IPScanReceiver.addScanDevice(device);
            return;
        }
    }
}
