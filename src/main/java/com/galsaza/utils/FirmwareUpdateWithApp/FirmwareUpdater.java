/*
 * Decides whether a newer firmware exists for each queued device and keeps the firmware files on
 * disk. enqueue adds devices to pendingQueue, and UpdateWorker takes them one at a time and passes
 * each to checkDevice on its background thread. At most every checkInterval, checkDevice fetches
 * products.xml, then the product's product.xml, then the firmware file. It then compares the
 * releases in productinfo.txt, in the firmware file and on the device. The per-device fields are
 * shared between checkDevice, recordPendingDownloads and the two handle methods, so those methods
 * only make sense right after checkDevice has filled them for the same device.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.SyncHttpClient;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.NetUtils;
import com.galsaza.view.alarm.util.StringUtils;
import com.ixbenix.util.UiLog;
import config.AppConfig;
import config.AppFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*******************************************************************************
 Firmware Updater

 Goals:
 - Must help the WiFi Audio to determine whether there is new version;
 - May help WiFi Audio to download firmware;

 ******************************************************************************/
public final class FirmwareUpdater
{
    /**
     * Created on first use by getInstance; the worker holds the same object through UpdateWorker.
     */
    private static FirmwareUpdater instance = null;

    // whether product.xml was updated in the last 4 hours
    static long checkInterval = 4 * 60 * 60 * 1000;

    /**
     * Read at the start of checkDevice and between network steps, so setting it ends the current
     * check early; enqueue drops new devices and the worker stops polling while it is true.
     */
    public static boolean stopped = false;

    static HashMap map = new HashMap<>();

    // parsers
    DocumentBuilderFactory documentBuilderFactory;
    /**
     * Built once in the constructor and reused by parseVerUrl, findMajorUrl and parseProductUrls.
     */
    DocumentBuilder documentBuilder;

    XPathFactory xpathFactory;
    XPath xpath;

    Context context = null;


    /*******************************************************************************
     Devices waiting for firmware checking;

     This queue is consumed by a background thread, which checks one device
     each 10 seconds;
     ********************************************************************************/
    public static ConcurrentLinkedQueue<DeviceInfo> pendingQueue = new ConcurrentLinkedQueue<DeviceInfo>();
    public static Runnable workerTask;
    public static Thread workerThread;

    /*******************************************************************************
     Constructor, will initial worker thread;
     *******************************************************************************/
    private FirmwareUpdater(Context con)
    {
        context = con;

        // instance parsers
        try
        {
            documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setIgnoringElementContentWhitespace(true);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();

            xpathFactory = XPathFactory.newInstance();
            xpath = xpathFactory.newXPath();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }

        // workerTask and workerThread are static, so only the first constructed updater creates
        // and starts the worker thread.
        if(workerTask == null)
        {
            workerTask = new UpdateWorker(this);
        }
        if(workerThread == null)
        {
            workerThread = new Thread(workerTask);
            workerThread.start();
        }
        if(!workerThread.isAlive())
        {
            workerThread.start();
        }
    }


    /*******************************************************************************
     Get unique Instance of FirmwareUpdater;
     *******************************************************************************/
    public static FirmwareUpdater getInstance()
    {
        if (instance == null)
        {
            // The first call builds the updater, and with it starts the background worker.
            instance = new FirmwareUpdater(WAApplication.instance.getApplicationContext());
            Log.i("MUZO-UI", "getInstance");
        }
        return instance;
    }


    /********************************************************************
     * Add device info into queue;
     * **********************************************/
    public static void enqueue(DeviceInfo device)
    {
        // Duplicates are found with contains, which uses DeviceInfo.equals; a device offered while
        // stopped is true is dropped, not kept for later.
        if(pendingQueue.contains(device) == false && FirmwareUpdater.stopped == false)
        {
            pendingQueue.offer(device);
            if(device.uuid != null)
                Log.i("MUZO-UI", "add "+device.uuid);
        }
    }
    /********************************************************************
     * Key checking method;
     * This method will be called in a background thread with 10 second as
     * interval;
     * **********************************************/

    File firmwareDir;
    /**
     * These fields, together with device, finishFlag, boxRelease, boxMcu and serverMcu, are filled
     * by checkDevice and then read by recordPendingDownloads and the handle methods, so they
     * always describe the device checked last.
     */
    String firmwarePath;
    String localRelease;
    String productXmlPath;
    String serverRelease;
    File downloadRecordFile;



    /**
     * the device that will be checked
     */
    DeviceInfo device;



    /**
     * The finish value from productinfo.txt. It starts as YES with release 0, and
     * recordPendingDownloads rewrites it to NO. The handle methods offer an update only when it
     * contains YES.
     */
    String finishFlag;
    /**
     * Release currently on the device, trimmed; the handle methods compare it with localRelease as
     * an integer.
     */
    String boxRelease;
    /**
     * Runs in four stages: prepare the folders, refresh the server files when due, read the three
     * release numbers, then decide. Every early return for a missing piece reports status 0 to
     * devices with updates enabled. Each return after a missing server file also clears
     * lastCheckTime so the next pass downloads again.
     */
    public final void checkDevice(DeviceInfo deviceInfo)
    {
        if(FirmwareUpdater.stopped == true) return;
        device = deviceInfo;


        File firmwareRootDir = new File(AppFlags.firmwareDir);
        if(!firmwareRootDir.exists())
        {
            firmwareRootDir.mkdirs();
        }

        // Creation is tried and then checked again; if mkdirs failed there is nowhere to store
        // files, so the check ends.
        if(!firmwareRootDir.exists())
        {
            // only callback when update enabled
            if (deviceInfo.detail.updateEnabled.equals("1"))
            {
                deviceInfo.callback.onStatus(0);
            }
            return;
        }
        Log.i("MUZO-UI","固件目录存在");



        // All whitespace is removed first; the first eight remaining characters then name the
        // device's folder and select its product entry, so the MAC must have at least eight
        // non-space characters.
        String wifiMac = device.detail.mac.replaceAll("\\s*", "");


        String productId = deviceInfo.productId;
        /**设备当前的mcu版本号**/
        try
        {
            // Dots are stripped so a dotted version becomes one integer: "1.2.3" → "123" → 123. A
            // blank or non-numeric version gives 0.
            String s = deviceInfo.detail.boxMcuVersion.trim().replace(".", "");
            if(!TextUtils.isEmpty(s)){
               boxMcu =  Integer.parseInt(s);
            }else{
               boxMcu = 0;
            }
        }
        catch(NumberFormatException nfe)
        {
            nfe.printStackTrace();
            boxMcu = 0;
        }


         // Example: MAC "00 22 6C 1A 2B 3C" → "00226C1A2B3C" → uuid_sub "00226C1A", and the folder
         // becomes baseDir/00226C1A plus productId.
         String uuid_sub = wifiMac.substring(0,8);
         boxRelease = deviceInfo.detail.boxRelease.trim();//当前版本固件的原本的版本号

         /**存放固件路径**/
        firmwareDir = new File(FirmwarePaths.baseDir+"/"+(uuid_sub)+productId);


        // A folder that did not exist holds no firmware yet, so an enabled device gets status 0
        // right away while the folder is created for the downloads below.
        if(!firmwareDir.exists()) {
            if (deviceInfo.detail.updateEnabled.equals("1")) {
                deviceInfo.callback.onStatus(0);
            }
            firmwareDir.mkdirs();
        }

        if(!firmwareDir.exists()) {
            return;
        }
        Log.i("MUZO-UI","uuid文件夹存在");


        // Shared JSON record of URL → folder name that recordPendingDownloads adds to; it is
        // created empty so that later read finds a file.
        downloadRecordFile = new File(FirmwarePaths.downloadRecordFile);//downloadrecord.txt
        if(!downloadRecordFile.exists())
        {
            try {
                downloadRecordFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(FirmwareUpdater.stopped == true) return;
        productXmlPath = firmwareDir.getAbsolutePath()+"/product.xml";
        // The server is contacted only when the network is up, updates are enabled and more than
        // checkInterval (4 h = 14,400,000 ms) has passed since this device's lastCheckTime.
        // Otherwise only the files already on disk are evaluated.
        long currentTime = System.currentTimeMillis();

        Log.i("MUZO-UI","尝试下载products.xml");

        /**这里需要长时间再去下载一遍**/
        if(NetUtils.isNetworkAvailable()
                && deviceInfo.detail.updateEnabled.equals("1")
                && (currentTime - deviceInfo.lastCheckTime > FirmwareUpdater.checkInterval)
                )
        {
            if(FirmwareUpdater.stopped == true) return;

            // this XML content will describe where what is the download url;
            String res = (StringUtils.isEmpty(this.device.productsUrl)) ? String.format("http://%s/httpapi.asp?command=GetUpdateServer", this.device.ip) : deviceInfo.productsUrl;
            // Obtain server address if there is not productsUrl prepared.
            if(StringUtils.isEmpty(this.device.productsUrl))
            {
                // SyncHttpClient runs the request on this thread, so ServerLookupCallback has
                // already set FirmwarePaths.productsUrlTemplate before the products.xml download
                // below reads it. A device that already has productsUrl skips the lookup and uses
                // its URL directly.
                SyncHttpClient client = new SyncHttpClient();
                client.get(res, new ServerLookupCallback(this));
            }else
                FirmwarePaths.productsUrlTemplate = deviceInfo.productsUrl;

            if(deviceInfo.uuid != null)
            {
                if (FirmwareUpdater.stopped == true) return;
            }

            // A return of 0 counts as success. The chain runs products.xml → this product's
            // major-url (product.xml) → the file named by its ver-url, and each step runs only
            // when the one before succeeded.
            if(0 == FirmwareDownloader.downloadFile(FirmwarePaths.productsFile, FirmwarePaths.productsUrlTemplate))
            {
                // offer the correct url for product.xml
                String majorUrl = findMajorUrl(uuid_sub, productId, FirmwarePaths.productsFile);
                // With no product entry for this MAC prefix and productId, the check ends before
                // lastCheckTime is updated, so the next pass asks the server again.
                if (StringUtils.isEmpty(majorUrl)) {
                    return;
                }
                if (FirmwareUpdater.stopped == true) return;

                if(0 == FirmwareDownloader.downloadFile(productXmlPath, majorUrl))
                {
                    // download firmware file;
                    String ver = parseVerUrl(productXmlPath);
                    // The local file name is the last path segment of ver-url: ".../a/fw.bin" →
                    // firmwareDir/fw.bin; a URL with no '/' is used whole.
                    firmwarePath = firmwareDir.getAbsolutePath()+"/"+ver.substring(ver.lastIndexOf("/")+1);
                    FirmwareDownloader.downloadFile(firmwarePath, ver);

                }
            }

            // Set even when a download failed; the existence checks below set it back to 0 if
            // files are missing.
            deviceInfo.lastCheckTime = System.currentTimeMillis();
        }

        File productsFile = new File(FirmwarePaths.productsFile);
        if(!productsFile.exists())
        {
            // A lastCheckTime of 0 passes the interval test on the next check, so a missing file
            // is downloaded again at once instead of after four hours.
            deviceInfo.lastCheckTime = 0;
            if(deviceInfo.detail.updateEnabled.equals("1")){
                deviceInfo.callback.onStatus(0);
            }
            Log.i("MUZO-UI","本地不存在 products.xml  product.xml");
            return;
        }


        //本地的product.xml
        if(!new File(productXmlPath).exists())
        {
            deviceInfo.lastCheckTime = 0;

            if(deviceInfo.detail.updateEnabled.equals("1")){
                deviceInfo.callback.onStatus(0);
            }
            return;
        }

        // Read again from the stored product.xml because the download branch above may have been
        // skipped.
        String ver = parseVerUrl(productXmlPath);

        /**记录最新固件的路径**/
        firmwarePath = firmwareDir.getAbsolutePath()+"/"+ver.substring(ver.lastIndexOf("/")+1);
        File firmwareFile = new File(firmwarePath);
        /**检查最新固件是否存在**/
        if(!firmwareFile.exists())
        {
            // The firmware is not on disk yet, so the method returns without any callback.
            return;
        }

        /**最新固件的版本号**/
        serverRelease = readReleaseLine(firmwareFile);
            // The firmware file carries its own release on the line after the first line
            // containing "release". An empty result means none could be read, and the device gets
            // status 0.
            serverRelease = serverRelease.trim();
            if(StringUtils.isEmpty(serverRelease)) {
                if(deviceInfo.detail.updateEnabled.equals("1"))
                deviceInfo.callback.onStatus(0);
                return;
            }

            /********获取mcu的版本********/
            try {
                // The server's MCU version comes from the device detail's mcuVersion, flattened
                // the same way: "1.2.4" → 124.
                String s1 =  deviceInfo.detail.mcuVersion.trim().replace(".", "");
                if(!TextUtils.isEmpty(s1)){
                    serverMcu =  Integer.parseInt(s1);
                    Log.i("MUZO-UI","取得服务器上的mcu");
                }else{
                    serverMcu = 0;
                }
            }
            catch(NumberFormatException nfe)
            {
                nfe.printStackTrace();
                serverMcu = 0;
            }
            /******************************/

            File productInfo = new File(firmwareDir.getAbsolutePath() + "/productinfo.txt");
            if(!productInfo.exists()){
                Log.i("MUZO-UI","不存在productinfo.txt，新建，初始化为0");
                try {
                    if(productInfo.createNewFile()){
                        // A new product folder starts with release 0 and finish YES, so any
                        // positive server release counts as newer in recordPendingDownloads.
                        String info = String.format("{\"release\":\"%s\",\"finish\":\"%s\"}",0,"YES");
                        FirmwareFiles.writeFile(info,productInfo.getAbsolutePath());
                    }else{
                        // After the exists check above, false here means the file appeared in
                        // between or could not be made; the check stops with status 0.
                        if(deviceInfo.detail.updateEnabled.equals("1")){
                            deviceInfo.callback.onStatus(0);
                        }
                        return;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byte[] productInfos = FirmwareFiles.readFile(productInfo.getAbsolutePath());
                String productInfostr = new String(productInfos, "UTF8");

                // localRelease is the release the stored firmware is recorded under; finishFlag
                // says whether that release is complete.
                JSONObject jsonObject = new JSONObject(productInfostr);// 首先获取json对象
                localRelease = jsonObject.getString("release").trim();//本地记录的版本号
                finishFlag = jsonObject.getString("finish");
                Log.i("MUZO-UI","等待finish");


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(deviceInfo.uuid != null)
            {
                Log.i("MUZO-UI", "initial result:  "+deviceInfo.uuid+"   "+deviceInfo.detail.updateEnabled.equals("1")+"  "+firmwareDir.getName() +"  "+boxRelease+"    "+localRelease+"  "+serverRelease+"    "+finishFlag);
            }
            if(StringUtils.isEmpty(localRelease))
            {
                // only callback when update enabled
                if(deviceInfo.detail.updateEnabled.equals("1"))
                deviceInfo.callback.onStatus(0);
                return;
            }


            // log download details for firmware
            recordPendingDownloads();



            // also checking mcu version if need
            if(AppConfig.SHOW_NO_TITLE)
                handleMcuFirmware();
            else
                handleNewerFirmware();

    }

    /*******************************************************************************
     Record the product urls to be downloaded when the server release is newer
     than the local one;
     *******************************************************************************/
    private synchronized void recordPendingDownloads()
    {
        // Releases are compared as integers: local "120" and server "125" → 120 < 125, so the old
        // files are cleared and the new URLs are recorded. An equal or lower server release
        // changes nothing here.
        if(NetUtils.isNetworkAvailable() && device.detail.updateEnabled.equals("1") && Integer.parseInt(localRelease) < Integer.parseInt(serverRelease))
        {
                // FirmwareFiles.lockObject keeps this rewrite of the folder and record files apart
                // from the checks in handleNewerFirmware and handleMcuFirmware, which take the
                // same lock.
                synchronized(FirmwareFiles.lockObject)
                {
                    Log.i("MUZO-UI","get FileTool.lockObject");


                    try
                    {   //先清理本地
                        //此处代表最新的版本号高于本地的版本

                        File[] fileList = firmwareDir.listFiles(new FirmwareCleanupFilter(this));
                        for(File file : fileList)
                        {
                            file.delete();
                        }

                        // Obtain download queue from productXmlPath
                        ArrayList<String> urlList = parseProductUrls(productXmlPath);
                        JSONObject jsonObject;
                        //download record file
                        byte[] records = FirmwareFiles.readFile(FirmwarePaths.downloadRecordFile);
                        String recordInfo = new String(records,"UTF8");
                        // An empty record file starts a new object; otherwise existing entries are
                        // kept, and a URL that is already present is overwritten by put.
                        if(StringUtils.isEmpty(recordInfo)){
                            jsonObject =  new JSONObject();
                        }else {
                            jsonObject = new JSONObject(recordInfo);
                        }

                        //add the download list
                        for(String url : urlList)
                        {
                            //we don't download jffs2 file
                            if(!url.contains("jffs2")) {
                                UiLog.info("add download record  "+url+"------"+firmwareDir.getName());
                                // Each URL maps to this device's folder name (MAC prefix plus
                                // productId), so a record tells which folder the file belongs to.
                                jsonObject.put(url, firmwareDir.getName());
                            }
                        }
                        UiLog.info("add urls to  downloadrecord.txt  ---"+jsonObject.toString());
                        //write to downloadrecord.txt
                        FirmwareFiles.writeFile(jsonObject.toString(),FirmwarePaths.downloadRecordFile);

                        // productinfo.txt now holds the server release with finish NO, so later
                        // checks report status 0 until it reads YES again.
                        String serverReleaseInfo = String.format("{\"release\":\"%s\",\"finish\":\"%s\"}",serverRelease,"NO");
                        FirmwareFiles.writeFile(serverReleaseInfo,firmwareDir.getAbsolutePath()+"/productinfo.txt");


                    }
                    catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }//end of lock object
            }

    }

    /*******************************************************************************
     Check whether the downloaded firmware is ready for the device;
     *******************************************************************************/
    private synchronized void handleNewerFirmware() {
        try {

                if (device.detail.updateEnabled.equals("1")) {
                    Log.i("MUZO-UI", "hasNewVersion");
                    Log.i("MUZO-UI", "firmware box release " + boxRelease + ", local release " + localRelease);
                    // Goes on only when the device's release is not above the stored one: box 120,
                    // local 120 → 120 <= 120 → continue. Box 125, local 120 → no status is sent at
                    // all.
                    if((Integer.parseInt(boxRelease)) <= ((Integer.parseInt(localRelease))))
                    {
                        synchronized(FirmwareFiles.lockObject)
                        {

                            if (finishFlag.contains("YES")){
                                Log.i("MUZO-UI", "firmware finish = Yes !");
                                String ver = parseVerUrl(productXmlPath);
                                String firmwarePath = firmwareDir.getAbsolutePath()+"/"+ver.substring(ver.lastIndexOf("/")+1);
                                // Opening the reader only proves the firmware file is present; a
                                // missing file throws FileNotFoundException, which is caught
                                // below, and no status is sent.
                                FileReader fileReader = new FileReader(firmwarePath);
                                new BufferedReader(fileReader).close();

                                fileReader.close();
                                Log.i("MUZO-UI", "firmware newVer = "+device.detail.newVersion);
                                boolean md5Failed = false;
                                // A newVersion that is empty or starts with "0" counts as no
                                // version, so the MD5 check and the release note are skipped.
                                if (device.callback != null && !StringUtils.isEmpty(device.detail.newVersion) && !device.detail.newVersion.startsWith("0")) {

                                    if (FirmwareFiles.verifyMd5(device)) {
                                        Log.i("MUZO-UI", "firmware md5Verify ");
                                        device.callback.onStatus(1);
                                    }
                                    else {
                                        Log.i("MUZO-UI", "firmware CheckFirmware md5Verify  not equals");
                                        md5Failed = true;
                                        device.callback.onStatus(0);
                                    }
                                    // The release note is loaded whether MD5 passed or not.
                                    device.releaseNote = loadReleaseNote();
                              }

                                Log.i("MUZO-UI", "firmware serMCU " + serverMcu + ", boxMCU " + boxMcu + " NewVer "+device.detail.newVersion );
                                // A further status 1 follows when the MCU versions differ
                                // (serverMcu 124, boxMcu 123), unless MD5 failed; after a passing
                                // MD5 this repeats the earlier status 1.
                                if(!md5Failed && serverMcu >= 0 && boxMcu != serverMcu &&  device.callback != null && !StringUtils.isEmpty(device.detail.newVersion) && !device.detail.newVersion.startsWith("0"))
                                    device.callback.onStatus(1);
                            }else {
                                Log.i("MUZO-UI", "firmware finish = NO" );
                                if (device.callback != null)
                                    device.callback.onStatus(0);
                            }
                        }//end of lock object

                    }
                }
                else {
                    // Updates are disabled, so status 0 is sent whatever is on disk.
                    if (device.callback != null)
                        device.callback.onStatus(0);
                }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * for mcu platform
     */
    int boxMcu = 0;
    /**
     * Flattened MCU versions set by checkDevice; each is 0 when blank or not a number.
     */
    int serverMcu = 0;
    /**
     * Same flow as handleNewerFirmware, with a different entry test and a different reaction to a
     * bad MD5.
     */
    private synchronized void handleMcuFirmware() {
        try {
            if (device.detail.updateEnabled.equals("1")) {
                Log.i("MUZO-UI", "hasNewVersion");
                Log.i("MUZO-UI", "firmware box release " + boxRelease + ", local release " + localRelease);
                Log.i("MUZO-UI", "firmware serMCU " + serverMcu + ", boxMCU " + boxMcu + " NewVer " + device.detail.newVersion);
                // An update is offered when the stored release is strictly newer (box 120 < local
                // 125) or the server MCU is newer (boxMcu 123 < serverMcu 124). An equal release
                // with an equal MCU sends nothing.
                if ((Integer.parseInt(boxRelease) < (Integer.parseInt(localRelease))) || (serverMcu >= 0 && boxMcu < serverMcu)) {
                    synchronized(FirmwareFiles.lockObject){
                        if (finishFlag.contains("YES")) {
                            Log.i("MUZO-UI", "firmware finish = Yes !");
                            String ver = parseVerUrl(productXmlPath);
                            String firmwarePath = firmwareDir.getAbsolutePath()+"/"+ver.substring(ver.lastIndexOf("/")+1);
                            FileReader fileReader = new FileReader(firmwarePath);
                            new BufferedReader(fileReader).close();
                            fileReader.close();
                            Log.i("MUZO-UI", "firmware newVer = " + device.detail.newVersion);
                            if (device.callback != null && !StringUtils.isEmpty(device.detail.newVersion) && !device.detail.newVersion.startsWith("0")) {
                                if (FirmwareFiles.verifyMd5(device)) {
                                    Log.i("MUZO-UI", "firmware CheckFirmware md5Verify is right ");
                                    device.callback.onStatus(1);
                                } else {
                                    Log.i("MUZO-UI", "firmware CheckFirmware md5Verify is not equaled");
                                    // Unlike handleNewerFirmware, an MD5 mismatch deletes this
                                    // product's folder, so the next check recreates it and fetches
                                    // everything again.
                                    FirmwareFiles.deleteProductFolder(device);
                                    device.callback.onStatus(0);
                                }
                                device.releaseNote = loadReleaseNote();
                            }

                        } else {
                            Log.i("MUZO-UI", "firmware finish = NO");
                            if (device.callback != null)
                                device.callback.onStatus(0);
                        }
                    }
                }
            }else {
                if (device.callback != null)
                    device.callback.onStatus(0);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /*******************************************************************************
     Read the line following the first line containing "release";
     *******************************************************************************/
    private static String readReleaseLine(File file)
    {

        // Returns the following line as it is, since callers trim it. It returns "" when the file
        // cannot be opened or no line contains "release".
        String release = "";
        try {
            Scanner scanner = new Scanner(file);
            while(scanner.hasNextLine())
            {
                String line = scanner.nextLine();
                if (line.contains("release"))
                {
                    release = scanner.nextLine();
                    break;
                }
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            release = "";
        }


        return release;
    }


    private String loadReleaseNote()
    {
        String content = "";
        File file;
        try
        {
            // Locale en_US becomes "en-US", which gives Release_note_en-US.txt in the product
            // folder; a missing note gives "".
            String locale = Locale.getDefault().toString().replace("_", "-");
            file = new File(firmwareDir.getAbsolutePath()+"/Release_note_"+locale+".txt");
            if(file.exists())
            {
                byte[] ba = FirmwareFiles.readFile(firmwareDir.getAbsolutePath()+"/Release_note_"+locale+".txt");
                content = new String(ba, "UTF8");
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return content;
    }



    /*******************************************************************************
     Obtain the ver-url from a xml file.
     *******************************************************************************/
    private String parseVerUrl(String filePath)
    {
        String key = "";

        try
        {
            InputStream source = new FileInputStream(filePath);
            // getElementsByTagName searches all descendants, so the first ver-url anywhere under
            // the root wins; the result is "" when there is none or parsing fails.
            Document doc = documentBuilder.parse(source);

            Element root = doc.getDocumentElement();
            if(root == null) return "";

            NodeList list = root.getElementsByTagName("ver-url");
            if(null == list || list.getLength() == 0) return "";

            Node ver = list.item(0);
            if(ver != null)
            {
                key = ver.getTextContent();
            }
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return key;
    }


    /*******************************************************************************
     Obtain the major-url of the product with the given uuid and productId;
     *******************************************************************************/
    private String findMajorUrl(String uuid, String productId, String filePath)
    {
        String url = "";
        try
        {
            Node productNode = null;

            InputStream source = new FileInputStream(filePath);
            Document doc = documentBuilder.parse(source);

            Element root = doc.getDocumentElement();
            if(root == null) return "";

            // Selects the product under a productList root whose UUID child equals the MAC prefix
            // and whose productid child equals productId, e.g.
            // product[UUID='00226C1A'][productid='p1']. The first major-url inside that product is
            // returned.
            String query = String.format("/productList/product[UUID='%s'][productid='%s']", uuid, productId);
            productNode = (Node)xpath.evaluate(query, root, XPathConstants.NODE);
            if(productNode != null)
            {
                // iterate the product node
                Element aNode = (Element)productNode;
                if(aNode != null)
                {
                    NodeList nodeList = aNode.getElementsByTagName("major-url");

                    if(null == nodeList || nodeList.getLength() == 0) return "";

                    Node keyNode = nodeList.item(0);
                    if (keyNode != null)
                    {
                        url = keyNode.getTextContent();
                    }
                }
            }
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (XPathExpressionException e)
        {
            e.printStackTrace();
        }
        return url;
    }


    /*******************************************************************************
     Obtain product urls from a xml file.
     *******************************************************************************/
    private ArrayList<String> parseProductUrls(String filePath)
    {
        ArrayList<String> list = new ArrayList<String>();
        try
        {
            InputStream source = new FileInputStream(filePath);
            Document doc = documentBuilder.parse(source);

            Element root = doc.getDocumentElement();
            if(root == null) return list;

            Node n;
            NodeList children = root.getChildNodes();
            // Only direct children of the root are read; each element whose whole text starts with
            // "http" adds one URL, in document order.
            for(int i = 0; i < children.getLength(); i++)
            {
                n = children.item(i);
                if(n != null && n.getNodeType() == Node.ELEMENT_NODE
                        && n.getTextContent().startsWith("http"))
                {
                    list.add(n.getTextContent());
                }
            }
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return list;
    }
}
