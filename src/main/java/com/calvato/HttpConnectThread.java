/*
 * Background step that asks the speaker, at its gateway address, to join the router. It
 * hex-encodes the router SSID and password, adds the saved address, and sends them as one HTTP GET
 * through SoftApConnector.sendHttpGet. The result goes to an HttpGetCallback, whose handlers call
 * back into the same connector to reconnect to the router, so that rollback runs on this thread.
 * All inputs are fixed at construction by SoftApConnector.connectToSoftAp.
 */
package com.calvato;

import android.util.Log;

final class HttpConnectThread extends Thread{
    final SoftApConnector connector;
    final String gateway;
    final String ssid;
    final String password;
    final String ip;
    final int networkId;

    HttpConnectThread(SoftApConnector paramSoftApConnector,
                             String paramString1, String paramString2,
                             String paramString3, String paramString4, int paramInt){
        this.connector = paramSoftApConnector;
        this.gateway = paramString1;
        this.ssid = paramString2;
        this.password = paramString3;
        this.ip = paramString4;
        this.networkId = paramInt;
    }

    @Override
    public final void run()
    {
        EasyLinkHttp.sendEasyLinkStop("");
        this.connector.writeLog("发送 HTTP-GET connect ap 指令...");
        HttpGetCallback callback =
                new HttpGetCallback(this);
        String res = null;
        // getBytes uses the platform default charset; the command fields are ssid:password:ip, and
        // the address is sent without encoding.
        byte[] arrayOfByte1 = this.ssid.getBytes();
        String stringHex1 = WifiUtils.bytesToHex(arrayOfByte1);
        byte[] arrayOfByte2 = this.password.getBytes();
        String stringHex2 = WifiUtils.bytesToHex(arrayOfByte2);
        String str3 = this.ip;
        String command = "wlanConnectHideApEx:" + stringHex1 + ":" + stringHex2 + ":" + str3 ;
        String url = "http://" + this.gateway + "/httpapi.asp?command=" + command;
        // the command carries the network password, so it is not logged
        Log.i("SOFTAP-CONFIG","wlanConnectHideAp:" + "http://" + this.gateway + "/httpapi.asp?command=wlanConnectHideApEx");

        // Up to six attempts; a null reply (non-200 code or exception) waits 1.5 s, even after the
        // sixth attempt.
        for (int i = 0; i <= 5; i++){
            res = this.connector.sendHttpGet(url);
            if(res !=null)
                break;
            else{
                try{
                    Thread.sleep(1500);
                }
                catch (InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        }

        Log.i("SOFTAP-CONFIG","----" + "sendHttpConnectAp " + " over ----" + (res == null));

        this.connector.writeLog("----" + "sendHttpConnectAp " + " over ---- " + "response is null: " + (res == null));
        if (res == null){
            callback.onFailure(" send http wlan connect ap failure");
            return;
        }

        callback.onSuccess(1, " send http wlan connect ap success");
    }
}
