/*
 * Supports an IP scan with small text files in an "ipscan" folder under the app cache directory, a
 * TCP reachability probe, device-name prefix tests and a check that two IPv4 strings share their
 * first three octets. The static block builds the folder path and creates the folder when the
 * class loads, so WAApplication.instance must already be set before first use. File creation,
 * deletion and writes share one ReentrantLock. writeCacheFile and deleteCacheFile hold it while
 * getCacheFile may call createCacheFile, which locks again, and reentrancy keeps that nested lock
 * from blocking.
 */
package com.galsaza.service.ipscan.cache;

import android.text.TextUtils;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.service.ipscan.model.IpScanDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class IpScanHelper
{

    public static final String cacheDir;
    private static ReentrantLock fileLock;
    public static ConcurrentHashMap<String, IpScanDevice> deviceCache = new ConcurrentHashMap<String, IpScanDevice>();

    static 
    {
        fileLock = new ReentrantLock();
        cacheDir = (new StringBuilder()).append(WAApplication.instance.getCacheDir().getAbsolutePath()).append(File.separator).append("ipscan").toString();
        File file = new File(cacheDir);
        // A plain file at that path also fails isDirectory; mkdirs is then tried and its result
        // ignored.
        if (!file.exists() || !file.isDirectory())
        {
            file.mkdirs();
        }
    }

    /**
     * Creates the empty file when absent and returns the File either way; an IOException is only
     * printed, so the returned file may still be missing on disk.
     */
    private static File createCacheFile(String s)
    {
        fileLock.lock();
        File file = new File(s);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        fileLock.unlock();
        return file;
    }

    /**
     * getCacheFile creates the file if it was missing, and deleteOnExit only marks it for removal
     * when the VM exits; a null name does nothing.
     */
    public static void deleteCacheFile(String s)
    {
        fileLock.lock();
        File file = getCacheFile(s);
        if (file != null)
        {
            file.deleteOnExit();
        }
        fileLock.unlock();
    }

    /**
     * Resolves a name to cacheDir plus separator plus name and creates a missing file, so callers
     * normally get a file that exists; a null name gives null.
     */
    public static File getCacheFile(String s)
    {
        Object obj;
        if (s == null)
        {
            obj = null;
        } else
        {
            String s1 = (new StringBuilder()).append(cacheDir).append(File.separator).append(s).toString();
            obj = new File(s1);
            if (!((File) (obj)).exists())
            {
                obj = createCacheFile(s1);
            }
        }
        return ((File) (obj));
    }

    // Packs the four octets with the first octet in the lowest byte; 0 if the string is not dotted quad.
    private static int ipToInt(String s)
    {
        int i = 0;
        String as[] = s.split("\\.");
        if (as.length == 4)
        {
            byte abyte0[] = new byte[as.length];
            for (int j = 0; j < abyte0.length; j++)
            {
                // The byte cast turns 192 into -64, and the & 0xff masks below restore 0xC0; parts
                // above 255 keep only their low 8 bits, and a non-numeric part throws
                // NumberFormatException.
                abyte0[j] = (byte)Integer.parseInt(as[j]);
            }
            int k = abyte0[0] & 0xff | abyte0[1] << 8 & 0xff00 | abyte0[2] << 16 & 0xff0000;
            i = abyte0[3] << 24 & 0xff000000 | k;
        }
        return i;
    }

    /**
     * Returns true only if a TCP connect to port 8819 succeeds within 3000 ms; any Exception
     * leaves false, and the socket is closed in finally either way.
     */
    public static boolean isDeviceReachable(String s)
    {
        long l = System.currentTimeMillis();
        boolean flag = false;
        InetSocketAddress inetsocketaddress = new InetSocketAddress(s, 8819);
        Socket socket = new Socket();
        try
        {
            socket.connect(inetsocketaddress, 3000);
            if (socket.isConnected())
            {
                flag = true;
            }
        }
        catch (AssertionError assertionerror)
        {
            assertionerror.printStackTrace();
        }
        catch (Exception exception)
        {
            // an unreachable host just leaves the result false
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        long l1 = System.currentTimeMillis();
        // Elapsed time is logged only above 3000 ms, while the result line below is logged on
        // every call.
        if (l1 - l > 3000L)
        {
            Log.i("MUZO-UI", (new StringBuilder("connect: ")).append(s).append(" sped time: ").append(l1 - l).toString());
        }
        Log.i("MUZO-UI", (new StringBuilder("connect: ")).append(s).append(" 8819 isconnect: ").append(flag).toString());
        return flag;
    }

    public static boolean isKnownDeviceName(String s)
    {
        boolean flag;
        // Prefix tests are case-sensitive, so "hmdx1" gives false; null or empty also gives false.
        if (!TextUtils.isEmpty(s) && (s.startsWith("HMDX") || s.startsWith("bk") || s.startsWith("HX-P590") || s.startsWith("HX-P790") || s.startsWith("HX-W200")))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public static boolean isZoloHaloName(String s)
    {
        boolean flag;
        if (!TextUtils.isEmpty(s) && s.startsWith("Zolo_Halo"))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    // Compares the first three octets of both addresses.
    public static boolean sameSubnet(String s, String s1)
    {
        boolean flag;
        long l = 0xffffffL;
        if ((ipToInt(s) & l) == (ipToInt(s1) & l))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * s is the content and s1 the file name; the file is overwritten with s.getBytes() in the
     * platform default charset, and failures are only printed.
     */
    public static void writeCacheFile(String s, String s1)
    {
        Log.i("MUZO-UI", (new StringBuilder("writeHistoryData: ")).append(s).toString());
        fileLock.lock();
        File file = getCacheFile(s1);
        FileOutputStream fileosout = null;
        try
        {
            fileosout = new FileOutputStream(file, false);
            fileosout.write(s.getBytes());
            fileosout.flush();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        catch (AssertionError assertionerror)
        {
            assertionerror.printStackTrace();
        }
        finally
        {
            if (fileosout != null)
            {
                try
                {
                    fileosout.close();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            }
        }
        fileLock.unlock();
    }
}
