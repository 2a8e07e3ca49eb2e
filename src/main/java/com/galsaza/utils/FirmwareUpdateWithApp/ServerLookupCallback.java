/*
 * Turns the device's update-server reply into the products.xml location for FirmwareUpdater. Each
 * line of the reply is tried as a base address, and the first that downloads wins. A reply that
 * reports no server, a failed request or a list where nothing works all fall back to a built-in
 * address. The result is written both to FirmwarePaths.productsUrlTemplate and to the device being
 * checked.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import com.galsaza.network.HttpResponseHandler;

import java.util.Scanner;

final class ServerLookupCallback extends HttpResponseHandler {

    final FirmwareUpdater updater;

    ServerLookupCallback(FirmwareUpdater updater1) {
        updater = updater1;
    }

    @Override
    public final void onSuccess(String s) {
        super.onSuccess(s);

        Log.i("server IP==>", s);

        // A reply containing "unknown" or shorter than 10 characters is taken to mean no server
        // was given.
        if(s.contains("unknown") || s.length() < 10)
        {
            // if server not found, we use default location;
            FirmwarePaths.productsUrlTemplate = String.format("http://%s/wifi_audio_image_v2/products.xml", "fwupdate.firmware-server.example:8020");
            updater.device.productsUrl = FirmwarePaths.productsUrlTemplate;

            Log.i("MUZO-UI", "获取当前固件的product.xml成功");
            return;
        }

        // Scanner will ignore new-line char
        Scanner scanner = new Scanner(s);
        while(scanner.hasNextLine())
        {
            // Each line is a base address; "/products.xml" is appended, and the first download
            // that returns 0 fixes the URL.
            String line = scanner.nextLine() + "/products.xml";

            if(0 == FirmwareDownloader.downloadFile(FirmwarePaths.productsFile, line))
            {
                FirmwarePaths.productsUrlTemplate = line;
                updater.device.productsUrl = FirmwarePaths.productsUrlTemplate;
                return;
            }
        }

        // No listed server gave products.xml, so the built-in address is used.
        FirmwarePaths.productsUrlTemplate = String.format("http://%s/wifi_audio_image_v2/products.xml","fwupdate.firmware-server.example:8020");
        updater.device.productsUrl = FirmwarePaths.productsUrlTemplate;

        Log.i("MUZO-UI", "获取当前固件的product.xml成功");

    }

    @Override
    public final void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        /**
         * 使用默认的地址
         */
        FirmwarePaths.productsUrlTemplate = String.format("http://%s/wifi_audio_image_v2/products.xml", "fwupdate.firmware-server.example:8020");
        updater.device.productsUrl = FirmwarePaths.productsUrlTemplate;

    }
}
