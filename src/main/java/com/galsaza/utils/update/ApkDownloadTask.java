/*
 * Downloads an APK from the URL given as the first execute argument on a background thread and
 * saves it in a new random folder under the app cache. It then opens the system installer for the
 * saved file. doInBackground hands off to downloadApk, which publishes the total and downloaded
 * byte counts after each chunk; onProgressUpdate feeds these to the dialog passed to the
 * constructor. onPostExecute closes the dialog and either starts the install intent or, when
 * downloadApk returned null, shows an error toast.
 */
package com.galsaza.utils.update;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

final class ApkDownloadTask extends AsyncTask<String, Integer, File> {

    /**
     * Supplied by the caller, updated on the UI thread, and dismissed in onPostExecute on success
     * and on failure.
     */
    private ProgressDialog progressDialog;

    @Override
    protected final void onProgressUpdate(Integer... values) {
        Integer[] progresses = values;
        // The order matches publishProgress in downloadApk: values[0] is the Content-Length total
        // and values[1] the bytes read so far, e.g. max 2048 and progress 1024 halfway through a
        // 2048-byte file.
        progressDialog.setMax(progresses[0]);
        progressDialog.setProgress(progresses[1]);
    }

    @Override
    protected final void onPostExecute(File result) {
        File apk = result;
        progressDialog.dismiss();
        // A null file means downloadApk caught an error and returned null.
        if (apk != null && apk.exists()) {
            try {
                Intent installApkIntent = new Intent();
                installApkIntent.setAction(Intent.ACTION_VIEW);
                installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The APK stays in the app's own storage; the installer reads it through the app's provider.
                installApkIntent.setDataAndType(FileProvider.getUriForFile(WAApplication.instance,
                        WAApplication.instance.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                WAApplication.instance.startActivity(installApkIntent);
            } catch (Exception e) {
                // Failures while building or starting the install intent are only printed; no
                // toast is shown in this branch.
                e.printStackTrace();
            }
        } else {
            String string = WAApplication.instance.getString(R.string.app_version_downloaderror);
            WAApplication.instance.showToast(null, string);
        }
    }

    public ApkDownloadTask(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    private File downloadApk(String... params) {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        File apk = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // A non-200 status becomes an exception, so the catch below logs it and the method
            // returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception(String.format("无法下载文件[%1$s],http错误代码[%2$s].", params[0],
                        conn.getResponseCode()));
            }

            int totalLength = conn.getContentLength();
            String apkPath = WAApplication.instance.getCacheDir().getPath() + File.separator + "ixbenix";
            // Removes the whole ixbenix folder, including APKs from earlier runs, before a new
            // UUID subfolder is made.
            FileUtils.delete(new File(apkPath));
            apkPath = apkPath + File.separator + UUID.randomUUID().toString();
            File dir = new File(apkPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            apk = new File(dir, "ixbenix.apk");
            if (!apk.exists()) {
                apk.createNewFile();
            }

            is = conn.getInputStream();
            fos = new FileOutputStream(apk);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int readCount = 0;
            int currentLength = 0;
            while ((readCount = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, readCount);
                currentLength += readCount;
                publishProgress(new Integer[]{Integer.valueOf(totalLength), Integer.valueOf(currentLength)});
            }

            // The finally block runs before the file reaches onPostExecute, so the streams and
            // connection are closed by then.
            return apk;
        } catch (Exception e) {
            Log.e("[安装程序]下载文件失败.", "");
        } finally {

            // 关闭流
            try {
                is.close();
                fos.close();
                bis.close();
            } catch (Exception e) {
                Log.e("[安装程序]流关闭异常.", "");
            }
            // 关闭链接
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }

        // Reached only after the catch block has handled an exception.
        return null;
    }

    @Override
    protected final File doInBackground(String... params) {
        return downloadApk(params);
    }
}
