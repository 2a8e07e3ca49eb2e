/*
 * Handles the status reply for a bare IP address. On success it applies the same filters as
 * EntityStatusCallback plus one more, and for a reply that passes it builds a new IpScanDevice
 * from the ip and the reply's uuid, model name and version and passes it to
 * IPScanReceiver.addScanDevice.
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

final class IpStatusCallback
    implements PlayStatusListener
{

    final String ip;
    final IPScanReceiver receiver;

    IpStatusCallback(IPScanReceiver ipscanreceiver, String s)
    {
        receiver = ipscanreceiver;
        ip = s;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        Log.i("MUZO-UI", (new StringBuilder()).append(ip).append(" getStatusExByIP onFailed e: ").append(throwable).toString());
    }

    @Override
    public final void onSuccess(String s, DeviceDetail devicedetail)
    {
        Log.i("MUZO-UI", (new StringBuilder()).append(ip).append(" getStatusExByIP onSuccess content: ").append(s).toString());
        // Beyond the entity path, the uuid must contain the substring "uuid"; that check comes
        // after the emptiness test, so a null uuid never reaches contains.
        if (IpScanHelper.isKnownDeviceName(devicedetail.name) || AppConfig.SHOW_NO_TITLE && !IpScanHelper.isZoloHaloName(devicedetail.name) || TextUtils.isEmpty(devicedetail.uuid) || !devicedetail.uuid.contains("uuid") || DeviceManager2.getInstance().getDevice(devicedetail.uuid) != null)
        {
            return;
        } else
        {
            IPScanReceiver.addScanDevice(new IpScanDevice(ip, devicedetail.uuid, devicedetail.modelName, devicedetail.version));
            return;
        }
    }
}
