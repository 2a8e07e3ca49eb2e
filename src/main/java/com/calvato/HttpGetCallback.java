/*
 * Turns the outcome of the speaker HTTP request into a rollback to the router. Success rolls back
 * with the search flag set, so the connector then looks for the device, while failure rolls back
 * and only reports the reconnect.
 */
package com.calvato;

import android.content.Context;
import android.util.Log;

final class HttpGetCallback implements ProvisionListener{
    final HttpConnectThread thread;

    @Override
    public final void onSuccess(int paramInt, String paramString) {
        Log.i("SOFTAP-CONFIG","4、------send http get connect ap success ---"+paramString);
        Log.i("M_SEARCH","SOFTAPCONNECTOR-sendHttpConnectAp-success...");
        this.thread.connector.writeLog("");
        this.thread.connector.context.getSystemService(Context.WIFI_SERVICE);
        // This runs on the HttpConnectThread, so the waits in rollback block that thread.
        this.thread.connector.rollbackConnection("http ok", true);
    }

    @Override
    public final void onFailure(String paramString) {
        Log.i("SOFTAP-CONFIG","4、------send http get connect ap  failure ---"+paramString);
        this.thread.connector.writeLog("");
        this.thread.connector.rollbackConnection("http failure", false);
    }

    HttpGetCallback(HttpConnectThread paramSoftApConnector){
        this.thread = paramSoftApConnector;
    }
}
