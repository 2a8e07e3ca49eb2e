/*
 * A FileFilter for listFiles that accepts plain files whose absolute path differs from the
 * updater's productXmlPath.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the files of a device's firmware folder to delete before a newer firmware is fetched:
 * every file but product.xml, which names the files of the new firmware.
 */
final class FirmwareCleanupFilter implements FileFilter {

    final FirmwareUpdater updater;

    FirmwareCleanupFilter(FirmwareUpdater updater1) {
        updater = updater1;
    }

    @Override
    public final boolean accept(File file) {
        // Folders are never accepted, and the match is on the exact absolute path, so
        // productXmlPath must be held as an absolute path.
        return file.isFile() && !file.getAbsolutePath().equals(updater.productXmlPath);
    }
}
