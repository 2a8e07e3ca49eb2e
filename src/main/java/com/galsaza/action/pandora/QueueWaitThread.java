/*
 * After login, polls the device's browse total every two seconds for up to sixty seconds. Success
 * or failure is reported to the listener at most once.
 */
package com.galsaza.action.pandora;

import java.util.concurrent.atomic.AtomicBoolean;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceService;

final class QueueWaitThread extends Thread {
	ResultListener callback;
	private boolean isLoginOK = true;
	private long lastTime = 0L;
	private long timeoutMillis = 60000L;
	private long curTime = 0L;
	final PandoraAccount account;
	/** Set by the first result reported to callback; later replies and timeouts stay silent. */
	final AtomicBoolean reported = new AtomicBoolean(false);

	public QueueWaitThread(PandoraAccount account, ResultListener cb) {
		this.account = account;
		this.callback = cb;
	}

	@Override
	public final void run() {
		super.run();
		for (lastTime = System.currentTimeMillis();;) {
			curTime = System.currentTimeMillis();
			// lastTime is set once before the loop, so the limit counts from thread start. That
			// gives about 30 polls at 2000 ms each.
			if (curTime - lastTime > timeoutMillis) {
				isLoginOK = false;
				if (reported.compareAndSet(false, true) && this.callback != null) {
					this.callback.onFailure();
				}
				return;
			}
			
			final DeviceService ls = WAApplication.instance.getListener();
			if (ls != null) {
				// call browse total queue on device
				ls.getBrowseTotal(new BrowseTotalCallback(this));
			} else {
				if (reported.compareAndSet(false, true) && callback != null) {
					callback.onFailure();
				}
				isLoginOK = false;
			}
			
			try {
				sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// cancel only clears the flag, so the thread exits once the current sleep ends; an
			// interrupt just shortens that sleep.
			if (!isLoginOK) {
				return;
			}
		}
	}

	public final void cancel() {
		isLoginOK = false;
	}
}
