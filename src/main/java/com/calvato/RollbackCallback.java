/*
 * Receives the result of the device search started after rollback and passes it to the connector's
 * listener: success unchanged, failure prefixed with the ERROR5_SEARCH_DEVICE_TIMEOUT_FAILURE
 * text.
 */
package com.calvato;

import android.util.Log;

final class RollbackCallback implements ProvisionListener{
    final SoftApConnector connector;

    RollbackCallback(SoftApConnector paramSoftApConnector){
        this.connector = paramSoftApConnector;
    }

    @Override
    public final void onSuccess(int paramInt, String paramString)
    {
        Log.i("SOFTAP-CONFIG","7、------wifi---connect finished--- device connected to ap");
        Log.i("M_SEARCH","SOFTAPCONNECTOR SUCCESS...");
        if(connector.listener != null) connector.listener.onSuccess(paramInt, paramString);
    }

    @Override
    public final void onFailure(String paramString)
    {
        Log.i("SOFTAP-CONFIG","7、------wifi---connect finished--- device disconnected to ap");
        connector.writeLog("搜索设备超时");
        // E.g. onFailure("x") yields {"r_code":"4ERROR5_SEARCH_DEVICE_TIMEOUT_FAILURE;m-search
        // timeout failure ,…"} ,x.
        if(connector.listener != null) connector.listener.onFailure(ResultCode.ERROR5_SEARCH_DEVICE_TIMEOUT_FAILURE+" ,"+paramString);
    }
}
