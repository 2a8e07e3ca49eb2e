/*
 * Hashes a file by streaming it through MessageDigest in 8 KB blocks, so a large firmware file is
 * never read into memory whole. The digest is then printed as hex.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files, in the form md5sum prints it.
 */
final class Md5Util {

    /**
     * The MD5 of the file at path as 32 lower-case hex digits, or "" when the file cannot be
     * read.
     */
    static String getFileMd5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xFF prints a negative byte such as -1 as "ff", and %02x pads 10 to
                // "0a", so the result always has 32 digits.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when reading fails or MD5 is missing; an empty string can never match a
        // real 32-digit digest.
        return "";
    }
}
