/*
 * Fetches the release description file over HTTP on its own thread and hands the whole text to the
 * callback. The URL path uses the last segment of the app's package name, replaced by MuzoPlayer
 * when that segment is galsaza or empty. On success the callback gets every line joined with CRLF;
 * a thrown exception reports failure instead.
 */
package com.galsaza.utils.update;

import android.text.TextUtils;

import com.galsaza.app.WAApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class VersionCheckThread extends Thread {

    final UpdateCallback callback;

    @Override
    public final void run() {
        String packageName = WAApplication.instance.getApplicationContext().getPackageName();
        String[] packages = packageName.split("\\.");
        // Example: a package named x.y.Foo gives Foo, while x.y.galsaza gives MuzoPlayer.
        packageName = packages[packages.length - 1];
        if (!TextUtils.isEmpty(packageName)) {
            if (packageName.equals("galsaza")) {
                packageName = "MuzoPlayer";
            }
        } else {
            packageName = "MuzoPlayer";
        }
        // The system property app.update.server replaces the server's fixed address (tests).
        String url = "http://" + System.getProperty("app.update.server", "203.0.113.10") + ":8020/Android/update/" + packageName + "/app_release_version.ini";
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            if (urlConnection == null) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            InputStream response = urlConnection.getInputStream();
            // A null stream returns without calling either callback method.
            if (response == null)
                return;
            String result = "";// 用来保存解析服务器返回的信息
            // A read error here is swallowed, so onSuccess still runs with whatever lines were
            // read, which may be an empty string.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(response, "utf-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined again with \r\n, the separator that VersionResponseHandler
                    // splits on.
                    result += line + "\r\n";
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    VersionCheckThread(UpdateCallback callback) {
        this.callback = callback;
    }
}
