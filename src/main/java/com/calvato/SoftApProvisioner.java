/*
 * Public entry point that wires a SoftApConnector to the app's SoftApCallback through
 * ProvisionListenerAdapter. Set the scan result and SSID prefix before connect, since the
 * connector reads them when connectToSoftAp runs; the callback can be set at any time.
 */
package com.calvato;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

public final class SoftApProvisioner{
    SoftApConnector connector;
    SoftApCallback callback;
    Context context;


    public SoftApProvisioner(Context context) {
        this.context = context;
        this.connector = new SoftApConnector(context);
        this.connector.setListener(new ProvisionListenerAdapter(this));
    }

    public final void setScanResult(ScanResult paramScanResult)
    {
        if (this.connector != null)
            this.connector.setScanResult(paramScanResult);
    }

    public final void setCallback(SoftApCallback paramIProvisionCallback)
    {
        this.callback = paramIProvisionCallback;
    }

    /**
     * Passes the current SSID, unquoted, as the router name, and paramString as the value later
     * sent as the router password. If reading the SSID throws, it returns with no callback. The
     * connector then runs on this thread, sleeping for seconds.
     */
    public final void connect(String paramString) {
        String str = null;

        try{
            str = WifiUtils.stripQuotes(
                    ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).
                            getConnectionInfo().getSSID());
        }
        catch(Exception e){
            return;
        }

        if (this.connector != null)
            this.connector.connectToSoftAp(str, paramString);
    }

    public final void setSsidPrefix(String paramString)
    {
        if (this.connector != null)
            this.connector.setSsidPrefix(paramString);
    }
}
