/*
 * Writes firmware files and md5 lists into one product folder. It checks FirmwareFiles.verifyMd5,
 * which judges the whole folder for a speaker, and FirmwareDownloadService.verifyFirmware, which
 * judges one fetched file named by the last segment of its URL. The folder is emptied before each
 * test and deleted after it, so no list or file carries over.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;
import com.galsaza.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The md5 checks of the fetched firmware: a product's files are kept in a folder named by the first
 * 8 characters of the speaker's MAC and its product id, and are checked against that folder's
 * md5.txt ("&lt;md5&gt;  &lt;file name&gt;" a line).
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareFilesTest {
    static final byte[] IMAGE = "KAYO-A31 firmware image\nrelease\n20270115\n".getBytes(StandardCharsets.UTF_8);
    static final byte[] NOTE = "Firmware 4.2.9001\n".getBytes(StandardCharsets.UTF_8);

    /**
     * The folder name is the first 8 characters of the speakers' MACs below, followed by the
     * product id "31".
     */
    File folder = new File(FirmwarePaths.baseDir, "02:4B:5931");

    @Before
    public void emptyFolder() {
        FileUtils.delete(folder);
        folder.mkdirs();
    }

    @After
    public void stopApp() throws Exception {
        FileUtils.delete(folder);
        AppHost.stopApp();
    }

    static DeviceInfo speaker(String mac, String productId) {
        DeviceInfo device = new DeviceInfo();
        device.detail.mac = mac;
        device.productId = productId;
        return device;
    }

    void write(String name, byte[] content) throws Exception {
        Files.write(new File(folder, name).toPath(), content);
    }

    void writeMd5List(String... lines) throws Exception {
        // Every line ends in a newline, the last one included.
        write("md5.txt", (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The digest is written as lowercase hex, two digits a byte, which is the form the md5 lists
     * use.
     */
    static String md5(byte[] data) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            h.append(String.format("%02x", b & 0xff));
        }
        return h.toString();
    }

    @Test
    public void checksTheProductFolderAgainstItsMd5List() throws Exception {
        DeviceInfo kitchen = speaker("02:4B:59:00:00:01", "31");
        write("kayo.img", IMAGE);
        write("notes.txt", NOTE);
        // Files alone are not enough: without md5.txt the check fails.
        assertFalse("no md5 list", FirmwareFiles.verifyMd5(kitchen));

        // not_fetched.txt is listed but absent and the check still passes, so a listed file that
        // is missing does not fail the folder.
        writeMd5List(md5(IMAGE) + "  kayo.img", md5(NOTE) + "  notes.txt", md5(NOTE) + "  not_fetched.txt");
        assertTrue(FirmwareFiles.verifyMd5(kitchen));
        // The folder is the product's: another speaker of it (and a MAC written with spaces) reads it.
        assertTrue(FirmwareFiles.verifyMd5(speaker("02:4B:59:00:00:02", "31")));
        assertTrue(FirmwareFiles.verifyMd5(speaker("02:4B:59:00 :00:09", "31")));
        // Product 32 maps to a different folder, which has no md5.txt.
        assertFalse("another product's folder", FirmwareFiles.verifyMd5(speaker("02:4B:59:00:00:01", "32")));

        write("notes.txt", "Firmware 4.2.9002\n".getBytes(StandardCharsets.UTF_8));
        assertFalse("a changed file", FirmwareFiles.verifyMd5(kitchen));
        write("notes.txt", NOTE);
        // A name that climbs out with ../ fails even though a file of that name exists in the
        // parent folder.
        writeMd5List(md5(IMAGE) + "  kayo.img", md5(NOTE) + "  ../notes.txt");
        new File(FirmwarePaths.baseDir, "notes.txt").createNewFile();
        assertFalse("a name outside the folder", FirmwareFiles.verifyMd5(kitchen));
        // The file is removed so the parent folder is left as it was.
        new File(FirmwarePaths.baseDir, "notes.txt").delete();
    }

    @Test
    public void checksEachFetchedFileAgainstTheMd5List() throws Exception {
        String base = "http://fwupdate.firmware-server.example:8020/wifi_audio_image_v2/KAYO-A31/";
        write("kayo.img", IMAGE);
        // Without md5.txt, even an image that is present fails.
        assertFalse("no md5 list yet", FirmwareDownloadService.verifyFirmware(base + "kayo.img", folder.getName()));

        writeMd5List(md5(IMAGE) + "  kayo.img", md5(NOTE) + "  notes.txt");
        // md5.txt itself passes as soon as it is present.
        assertTrue(FirmwareDownloadService.verifyFirmware(base + "md5.txt", folder.getName()));
        assertTrue(FirmwareDownloadService.verifyFirmware(base + "kayo.img", folder.getName()));
        // A file that is listed but absent fails.
        assertFalse("not fetched", FirmwareDownloadService.verifyFirmware(base + "notes.txt", folder.getName()));

        // A file that does not match the md5 listed for its name is thrown away, to be fetched
        // again; one the list does not name is kept.
        write("notes.txt", "broken".getBytes(StandardCharsets.UTF_8));
        assertFalse(FirmwareDownloadService.verifyFirmware(base + "notes.txt", folder.getName()));
        assertFalse(new File(folder, "notes.txt").exists());
        write("extra.txt", "extra".getBytes(StandardCharsets.UTF_8));
        assertFalse(FirmwareDownloadService.verifyFirmware(base + "extra.txt", folder.getName()));
        assertTrue(new File(folder, "extra.txt").exists());
        // The earlier checks left the matching image untouched.
        assertEquals(IMAGE.length, new File(folder, "kayo.img").length());
    }
}
