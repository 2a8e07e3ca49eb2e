/*
 * Waits for the SSDP search to find the provisioned device and reports the result to a
 * ProvisionListener. The constructor registers with the shared SearchNotifier, so it must run
 * before any response can match. run starts an SsdpResponseHandler for the configured BSSID and
 * polls every three seconds. A match reaches update on an executor thread, which unregisters, ends
 * the loop and calls onSuccess. If the attempts run out first, run unregisters and calls
 * onFailure. The shared aborted flag ends the loop and suppresses both callbacks.
 */
package com.calvato;

import android.content.Context;
import android.util.Log;

import com.calvato.ssdp.SsdpResponseHandler;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SearchThread extends Thread implements Observer {

	ProvisionListener listener;

	boolean running = true;
	boolean stopRequested = false;
	AtomicInteger maintainCount = new AtomicInteger(0);
	Context context;
	SoftApInfo config;
	AtomicBoolean aborted;

	/**
	 * With a three-second sleep per attempt, failure is reported after about 30 × 3 = 90 seconds.
	 */
	final int maxAttempts = 30;

	private synchronized void stopRunning () {
		running = false;
	}

	private synchronized void requestStop () {
		stopRequested = true;
	}

	@Override
	public final void run() {
		super.run();
		startTime = System.currentTimeMillis();
		final SsdpResponseHandler handler = new SsdpResponseHandler(context, config.getBssid());
		handler.setApInfo(config);
		handler.start();

		for (int i = 1; running && !aborted.get(); i++) {
			try {
				// An interrupt is only printed and the loop goes on, so interrupting this thread
				// does not stop it.
				Thread.sleep(3000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			if (stopRequested) {
				running = false;
				break;
			}

			if (i >= maxAttempts) {
				running = false;
				SearchNotifier.getInstance().deleteObserver(this);
				endTime = System.currentTimeMillis();
				Log.i("SOFTAP-CONFIG", "--搜索到设备 失败 耗时----" + (endTime - startTime));
				if (!aborted.get() && listener != null) {
					listener.onFailure(" 75秒");
				}
				break;
			}
		}
	}

	/**
	 * Static, so every SearchThread shares and overwrites these timings.
	 */
	private static long startTime = 0;
	private static long endTime = 0;

	@Override
	public final void update(Observable observable, Object data) {
		requestStop();
		stopRunning();
		endTime = System.currentTimeMillis();
		Log.i("SOFTAP-CONFIG", "--搜索到设备 ，M_SEARCH 搜索到设备 耗时----" + (endTime - startTime) + " , " + ((endTime - startTime) > (60 * 1000)) + " , maintain count is " + maintainCount.get());
		SearchNotifier.getInstance().deleteObserver(this);

		Log.i("M_SEARCH", "isAborted(): " + aborted.get());

		if (!aborted.get()) {
			Log.i("M_SEARCH", "mSoftApConnectListener: " + listener);
			if (null != listener) {
				Log.i("M_SEARCH", "update onSuccess...");
				listener.onSuccess(1, config.getSsid());
			}
		}
	}

	public SearchThread(AtomicBoolean aborted, SoftApInfo config, Context ctx) {
		this.config = config;
		this.context = ctx;
		this.aborted = aborted;

		SearchNotifier.getInstance().addObserver(this);
	}
}
