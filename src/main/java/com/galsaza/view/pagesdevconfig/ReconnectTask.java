/*
 * Each run of the timer first checks the 60 s limit, counted from the timer's creation; once it is
 * past, the timer is cancelled and the screen is told the SSID change failed. Otherwise it posts a
 * status request to the main thread, for the speaker found by UUID or else the default device. The
 * first answer sets done, cancels the timer, hides the progress dialog and reloads the About rows;
 * errors are ignored so that the next run retries.
 */
package com.galsaza.view.pagesdevconfig;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;

import java.util.TimerTask;

/**
 * One try of ReconnectTimer: asks the speaker for its status. Once it answers the timer stops and
 * the About screen reads its rows again; after 60 s it gives up.
 */
final class ReconnectTask extends TimerTask {
    static final long TIMEOUT_MS = 60000L;

    final ReconnectTimer timer;
    /** The app's HTTP client answers on the thread that asked, which must be the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread; once set, later tries and late answers do nothing.
     */
    private boolean done;

    ReconnectTask(ReconnectTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The limit counts from the timer's creation, not from this task's first run.
        if (System.currentTimeMillis() - timer.startTime > TIMEOUT_MS) {
            timer.cancel();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AboutDeviceActivity.onSsidChangeFailed(timer.activity);
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ask();
            }
        });
    }

    private void ask() {
        // The UUID lookup comes first, and the default device is the fallback when the list has no
        // entry for it.
        DeviceInfo device = DeviceManager2.getInstance().getDevice(timer.deviceUuid);
        if (device == null) {
            device = WAApplication.instance.defaultDevice;
        }
        if (device == null || done) {
            return;
        }
        DeviceCommands.getStatus(device, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                if (!done) {
                    done = true;
                    timer.cancel();
                    WAApplication.instance.showProgressDialog(timer.activity, false, null);
                    timer.activity.loadDeviceInfo();
                }
            }

            @Override
            public void onError(Throwable error) {
                // not back yet; the next try asks again
            }
        });
    }
}
