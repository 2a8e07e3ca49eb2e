/*
 * Moves the phone from its router to a speaker's own access point and back, to hand the speaker
 * the router credentials. connectToSoftAp records the current network, joins the speaker network
 * chosen by SSID prefix, waits for an address there and starts HttpConnectThread, which posts the
 * credentials via sendHttpGet. That thread's callback calls rollbackConnection, which rejoins the
 * saved router and, after a successful post, starts a SearchThread that reports through
 * RollbackCallback. rollbackConnection reads the config built by connectToSoftAp, so it needs that
 * step to have run. Both flows sleep on their calling thread for seconds at a time.
 */
package com.calvato;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import com.calvato.ssdp.SsdpResponseHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SoftApConnector{
    Context context;
    /**
     * Receives all outcomes; it is package-visible so RollbackCallback can call it, and each call
     * site skips it when null.
     */
    ProvisionListener listener;
    private SoftApConfig config;
    /**
     * When set, connectToSoftAp uses it as the speaker network instead of scanning for the prefix.
     */
    private ScanResult lastScanResult;
    /**
     * connectToSoftAp takes the first scan result whose unquoted SSID starts with this.
     */
    private String ssidPrefix = "";

    /**
     * Opened lazily by writeLog in append mode on muzo-test.txt; it stays null if opening fails,
     * so the next call tries again.
     */
    private BufferedWriter logWriter = null;
    private volatile boolean connecting = false;
    /**
     * Handed to SearchThread; rollbackConnection starts a search only while this reads false.
     */
    private volatile AtomicBoolean mSearching = new AtomicBoolean(false);
    private WifiManager wifiManager;


    SsdpResponseHandler searchFilter = null;

    public SoftApConnector(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    final void writeLog(String paramString)
    {
        if (this.logWriter == null) {
            try {
                File localFile = new File(Environment.getExternalStorageDirectory().getPath()
                                + File.separator
                                + "muzo-test.txt");
                this.logWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(localFile,true)));

            } catch(Exception localException){
                localException.printStackTrace();
            }
        }

        // Entry format: local time as yyyy-MM-dd HH:mm:ss, a space, the message, then CRLF.
        StringBuffer buffer = new StringBuffer();
        String localString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        buffer.append(localString+" ").append(paramString+"\r\n");
    }

    /**
     * The value is kept for every later connectToSoftAp call until it is replaced.
     */
    public final synchronized void setScanResult(ScanResult paramScanResult)
    {
        this.lastScanResult = paramScanResult;
    }

    public final void setListener(ProvisionListener paramProvisionListener)
    {
        this.listener = paramProvisionListener;
    }

    public final void setSsidPrefix(String paramString)
    {
        this.ssidPrefix = paramString;
    }

    /**
     * paramString1 is the router SSID used to find its saved configuration. paramString2 is stored
     * on primaryInfo with setName, and the HTTP step later reads it back with getName as the
     * router password the speaker receives. Each early return reports through onFailure and does
     * no rollback.
     */
    public final void connectToSoftAp(String paramString1, String paramString2){
        WifiInfo wifiInfo = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        // Address on the router network, taken before switching; it becomes config.password and
        // the third field of the speaker command.
        String ip = WifiUtils.getLocalIp(this.context);

        SoftApInfo localSoftApInfo;
        if (wifiInfo == null)
            localSoftApInfo = null;
        else{
            localSoftApInfo = new SoftApInfo(wifiInfo.getSSID(), wifiInfo.getBSSID());
        }

        // Null only when getConnectionInfo returned null.
        if(localSoftApInfo == null){
            Log.i("SOFTAP-CONFIG", "");
            if(this.listener != null) this.listener.onFailure("");
            return;
        }

        String matchedSsidPrefix = this.ssidPrefix;

        ScanResult speakerScanResult = null;
        String speakerSSID;

        if(this.lastScanResult != null){
            speakerScanResult = this.lastScanResult;
        }
        else {
            //note: context is always not null
            if (this.context != null) {
                // Cached results come first; the first prefix match wins, so with several speakers
                // in range the order of the list decides.
                for (ScanResult localScanResult : ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getScanResults()) {
                    speakerSSID = WifiUtils.stripQuotes(localScanResult.SSID);
                    if (speakerSSID.length() <= 0 || !speakerSSID.startsWith(matchedSsidPrefix))
                        continue;
                    speakerScanResult = localScanResult;
                    break;
                }

                // nothing matched in the cached results, run a fresh scan
                if (speakerScanResult == null) {
                    for (ScanResult localScanResult :  WifiUtils.scanResults(context,8000L)) {
                        speakerSSID = WifiUtils.stripQuotes(localScanResult.SSID);
                        if (speakerSSID.length() <= 0 || !speakerSSID.startsWith(matchedSsidPrefix))
                            continue;
                        speakerScanResult = localScanResult;
                        break;
                    }
                }
            }
        }

        if (speakerScanResult == null) {
            Log.i("SOFTAP-CONFIG", "2、当前  wifi 连接不存在");
            if(this.listener != null) this.listener.onFailure("2、当前  wifi 连接不存在");
            return;
        }


        if(ip == null){
            Log.i("SOFTAP-CONFIG", "2、当前  wifi 连接 IP 不存在");
            if(this.listener != null) this.listener.onFailure("2、当前  wifi 连接 IP 不存在");
            return;
        }
        WifiConfiguration localWifiConfiguration;

        // The router's saved configuration, which rollbackConnection later reconnects to; without
        // it there is no way back, so the flow stops here.
        localWifiConfiguration = WifiUtils.findConfiguredNetwork(this.context, paramString1);

        if (localWifiConfiguration == null) {
            Log.i("SOFTAP-CONFIG", "2、当前  wifi 连接  WifiConfiguration 不存在");
            if(this.listener != null) this.listener.onFailure("2、当前  wifi 连接 WifiConfiguration 不存在");
            return;
        }

        // Everything that rollbackConnection and HttpConnectThread need is kept in this config.
        this.config = new SoftApConfig();
        this.config.primaryInfo = localSoftApInfo;
        SoftApInfo localSoftApInfo2 = speakerScanResult == null ? null :
                new SoftApInfo(speakerScanResult.SSID, speakerScanResult.BSSID);
        this.config.secondaryInfo = localSoftApInfo2;
        this.config.primaryInfo.setName(paramString2);
        this.config.wifiConfig = localWifiConfiguration;
        this.config.password = ip;

        writeLog("开始连接音箱设备...");
        int localInt;
        Log.i("SOFTAP-CONFIG", "connectToSpeaker...");
        ScanResult localScanResult  ;
        // Rechecks that the chosen speaker SSID, compared without quotes, is in the current cached
        // scan list; a preset scan result that is not listed fails here.
        String str2 = this.config.secondaryInfo.getSsid();
        localScanResult  = null;
        if (str2 != null) {
            String speakerSsid = WifiUtils.stripQuotes(str2);
            for (ScanResult candidate : ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getScanResults()) {
                if (WifiUtils.stripQuotes(candidate.SSID).equals(speakerSsid)) {
                    localScanResult = candidate;
                    break;
                }
            }
        }
        Log.i("SOFTAP-CONFIG","------wifi---connect ok ---" +  (localScanResult  == null));

        if (localScanResult  == null) {
            Log.i("SOFTAP-CONFIG", "3、当前  wifi 对应的 scanResult 连接不存在");
            if(this.listener != null) this.listener.onFailure("3、当前  wifi scanResult 连接不存在");
            return;
        }

        //connect to speaker ----------------------------begin
        com.galsaza.utils.WifiConfigManager speakerWifi = new com.galsaza.utils.WifiConfigManager(this.context);
        // Adds and enables a configuration for the speaker SSID; a networkId of -1 after the add
        // means the platform rejected it.
        WifiConfiguration speakerConfig = speakerWifi.createConfiguration(localScanResult .SSID, "", 0);
        speakerWifi.addAndEnableNetwork(speakerConfig);
        localInt = speakerConfig.networkId;
        Log.i("", "networkId: " + localInt);

        if(localInt == -1)// failure
        {
            Log.i("SOFTAP-CONFIG",  "");
            if(this.listener != null) this.listener.onFailure("");
            return;
        }

        try{
            // Gives the network switch a 2 s head start before polling for an address.
            Thread.sleep(2000);
        }
        catch (InterruptedException localInterruptedException){
            localInterruptedException.printStackTrace();
        }

        //connect to speaker ----------------------------end

        // wait for an address on the speaker's network
        for(int i = 0 ; i <= 40 ; i++){
            String localStr6 = WifiUtils.getLocalIp(this.context);
            if ( localStr6 == null || !localStr6.startsWith("10.10")) {
                try{
                    Thread.sleep(1000);
                    continue;
                }
                catch (InterruptedException localInterruptedException){
                    localInterruptedException.printStackTrace();
                    continue;
                }
            }
            writeLog(localStr6 + "");

            SoftApInfo primary  = this.config.primaryInfo;
            String primarySsid = WifiUtils.stripQuotes(primary.getSsid());
            String primaryPwd  = primary.getName();
            String gateway;
            // The gateway is the DHCP gateway of the speaker network, or null when Wi-Fi is off or
            // DHCP info is missing; HttpConnectThread sends its request there.
            if (this.context == null) {
                gateway = null;
            } else {
                WifiManager manager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
                if (manager == null) {
                    gateway = null;
                } else if (!manager.isWifiEnabled()) {
                    gateway = null;
                } else {
                    DhcpInfo dhcpInfo = manager.getDhcpInfo();
                    gateway = dhcpInfo == null ? null : WifiUtils.intToIp(dhcpInfo.gateway);
                }
            }
            String softApPwd = this.config.password; //ip

            HttpConnectThread localHttpConnectThread = new HttpConnectThread(
                    this,
                    gateway,
                    primarySsid,
                    primaryPwd,
                    softApPwd,
                    localInt
            );
            // The rest of the flow runs on the new thread, so this call returns before the speaker
            // is configured.
            localHttpConnectThread.start();
            return;
        }


        //did not get Ip-----------------------------
        Log.i("SOFTAP-CONFIG", "获取不到音箱Wifi网络IP地址");
        if(this.listener != null) this.listener.onFailure("获取不到音箱Wifi网络IP地址");
        writeLog("连接音箱设备失败，原因：" + "获取不到音箱Wifi网络IP地址");
        this.rollbackConnection("http failure", false);

    }

    /**
     * Rejoins the saved router configuration and polls for up to 31 rounds. No address, or one
     * starting with "0", waits 2 s; an address on another SSID reconnects and waits 5 s; the
     * router SSID ends the loop. If flag is true, it waits 3 s and starts a device search unless
     * one is already flagged, in which case nothing is reported here. If flag is false, it reports
     * onSuccess(2, MSG_ROLLBACK_SUCCESS text). Exhausting the rounds reports onFailure. It needs
     * the config set by connectToSoftAp.
     */
    void rollbackConnection(String failMsg, boolean flag)
    {
        Log.e("CCC","doRollbackConnection...");

        WifiConfiguration localWifiConfiguration = config.wifiConfig;
        // Looked up only for the log line below.
        WifiConfiguration localWifiConfiguration2 = WifiUtils.findConfiguredNetwork(this.context, localWifiConfiguration.SSID);
        Log.i("SOFTAP-CONFIG","--------------------" + localWifiConfiguration.SSID + "," + localWifiConfiguration.networkId+ " , " +
                localWifiConfiguration2.SSID + "," + localWifiConfiguration2.networkId + ",--------------------");
        Log.i("SOFTAP-CONFIG","7、------wifi---connect ap fail,但是尝试通过WifiConfiguration重连"   + failMsg);

        WifiUtils.connectToNetwork(this.context, localWifiConfiguration);

        int i = 0;
        while(i <= 30){
            String str = WifiUtils.getLocalIp(this.context);
            Log.i("GET_WIFI_IP","" + str +" MAC: " + this.config.secondaryInfo.getBssid());
            if(str == null || str.startsWith("0"))
            {
                try{
                    Thread.sleep(2000);
                }
                catch (InterruptedException localInterruptedException){
                    localInterruptedException.printStackTrace();
                }
                i++;
            }
            else
            {
                WifiInfo localWifiInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                if (!localWifiInfo.getSSID().equals(localWifiConfiguration.SSID))
                {
                    Log.i("GET_WIFI_IP","当前没有连回到路由器");
                    WifiUtils.connectToNetwork(this.context, localWifiConfiguration);
                    try{
                        Thread.sleep(5000);
                    }
                    catch(InterruptedException localInterruptedException2){
                        localInterruptedException2.printStackTrace();
                    }
                    i++;
                }
                else
                {
                    WifiInfo localWifiInfo2 = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    Log.i("doRollbackConnection","当前连接的WIFI：" + "  SSID: " + localWifiInfo2.getSSID() +
                            " BSSID: " + localWifiInfo2.getBSSID());
                    writeLog("当前连接的WIFI：" + "  SSID: " + localWifiInfo2.getSSID() +
                            " BSSID: " +
                            localWifiInfo2.getBSSID()+" hasMSearch: "+flag);

                    if(flag == true)
                    {
                        try{
                            Thread.sleep(3000);
                        }
                        catch(InterruptedException localInterruptedException3){
                            localInterruptedException3.printStackTrace();
                        }
                        Log.i("SOFTAP-CONFIG","6、------wifi---connect ap ok --- delayed 5 seconds to m-search");
                        if(this.mSearching.get() == false){
                            SearchThread localMSearchThread = new SearchThread(mSearching, this.config.secondaryInfo, this.context);
                            localMSearchThread.listener = new RollbackCallback(this);
                            localMSearchThread.start();
                        }
                    }
                    else
                    {
                        String str2 = ResultCode.MSG_ROLLBACK_SUCCESS.toString();
                        if (this.listener != null) this.listener.onSuccess(2, str2);
                    }
                    return;
                }
            }
        }

        Log.i("SOFTAP-CONFIG","获取不到路由器网络IP地址");
        if(this.listener != null) this.listener.onFailure("获取不到路由器网络IP地址");
    }

    /**
     * Returns "" for HTTP 200 and null for any other code or exception, and never reads the body.
     * Connect and read each wait up to 30 s, and the connection is disconnected in finally.
     */
    final String sendHttpGet(String url){
        HttpURLConnection localHttpURLConnection = null;
        String result = null;

        try{
            URL localURL = new URL(url);
            localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
            localHttpURLConnection.setConnectTimeout(30000);
            localHttpURLConnection.setReadTimeout(30000);
            localHttpURLConnection.setRequestMethod("GET");
            localHttpURLConnection.connect();
            int i = localHttpURLConnection.getResponseCode();
            Log.i("SOFTAP-CONFIG","CODE: " + i);
            Log.i("RESPONSE_CODE","CODE: " + i);

            if(i == 200) result = "";
        }
        catch(Exception ex){
            this.writeLog("sendHttpConnectAp 发生异常，原因：" + ex.getMessage());
            ex.printStackTrace();
        }
        finally{
            if(localHttpURLConnection != null)
            {
                try{
                    localHttpURLConnection.disconnect();
                }
                catch(Exception localException3){
                }
            }
        }

        return result;
    }
}
