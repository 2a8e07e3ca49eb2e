/*
 * Drives one smart-link search. The constructor starts a responder and builds an
 * EasyLinkController. startSearch subscribes to StopEventBus, starts a fresh stopper and begins
 * the search, and update reacts to stop and linked events. The first linked event ends the search
 * and hands its payload map to either the callback or the listener, chosen by the static
 * deviceMode; completed keeps later linked events from reporting again. stop unsubscribes and
 * halts the sender, the controller and the monitor's listener.
 */
package com.bravevan.library.smartlinkver2;

import android.content.Context;

import com.bravevan.library.smartlinkver2.discovery.EasyLinkResponder;
import com.bravevan.library.smartlinkver2.discovery.ServerType;
import com.bravevan.library.smartlinkver2.stopsignal.EasyLinkStopper;
import com.bravevan.library.smartlinkver2.stopsignal.StopEvent;
import com.bravevan.library.smartlinkver2.stopsignal.StopEventBus;
import com.ixbenix.util.EZLink;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Config implements Observer 
{
    /**
     * Static, so every Config shares it, and each new Config resets it to LOCAL_TESTER for all of
     * them.
     */
    public static ServerType deviceMode;

    EasyLinkController easyLink;

    EasyLinkResponder monitor;

    ResultListener resultListener = null;
    ResultCallback resultCallback = null;
    /**
     * MAINMUZO 模式下使用的结果回调。
     */
    public void setResultListener(ResultListener resultListener) {
	this.resultListener = resultListener;
    }


    /**
     * 非 MAINMUZO 模式下使用的结果回调，MAINMUZO 模式下不设置。
     */
    public void setResultCallback(ResultCallback resultCallback) {
	// The mode is checked at call time, so a callback set before deviceMode becomes MAINMUZO stays
	// stored.
	if (deviceMode != ServerType.MAINMUZO)
	    this.resultCallback = resultCallback;
    }

    public Config(Context context) {
	super();
	deviceMode = ServerType.LOCAL_TESTER;
	this.context = context;

	monitor = new EasyLinkResponder(context);
        monitor.startListener();
	monitor.start();
	easyLink = new EasyLinkController();
	easyLink.setMaxCycleCount(200);
	easyLink.setOnLinkingListener(new EasyLinkListener(this));
    }


    /**
     * 0.启动监听广播
     *
     * @param pass WIFI密码
     */
    public void startSearch(String pass) {
        StopEventBus.getInstance().addObserver(this);
        // Stopping the previous sender first keeps a stopper from an earlier search from running
        // alongside the new one.
        stopSender();
        sender = new EasyLinkStopper(context);
        sender.startListener();

        sender.start();
        // Cleared before the search starts so that the next linked event is delivered.
        completed.set(false);
        monitor.setEnabled(true);
        easyLink.beginSearch(context, pass);
	}

    /**
     * 2.停止所有智能连接的第一道信号： 停止EasyLink。
     */
    public void stopEasyLink() {
	if (this.easyLink != null) {
	    this.easyLink.stopSearch();
	}
    }

    /**
     * 4.停止所有智能连接的第二道信号： 停止sender。
     */
    public void stopSender() {
	if (sender != null) {
	    sender.stopListener();
	}
    }

    /**
     * 5.一般来说，当搜索结果成功，或者出错时，要停止本次搜索操作。
     */
    public void stop() {
	StopEventBus.getInstance().deleteObserver(this);
	this.stopSender();
	this.stopEasyLink();
	this.stopWifiMonitor();
        EZLink.a();
    }

    /**
     * 3.停止所有智能连接的第三道信号： 停止monitor。
     */
    public void stopWifiMonitor() {
	if (monitor != null)
	    monitor.getListener().stop();
    }

    Context context;

    EasyLinkStopper sender;
    AtomicBoolean completed = new AtomicBoolean(false);

    @Override
    public void update(Observable observable, Object data) {
	if (data instanceof StopEvent) {
	    StopEvent event = (StopEvent) data;
	    final int type = event.getType();
	    // A stop event only halts the controller; the observer registration, the sender and the
	    // completed flag stay as they are.
	    if (type == EventType.ACTION_STOP)// easylink cancel
	    {
		if (this.easyLink != null) {
		    this.easyLink.stopSearch();
		}

	    } else if (type == EventType.ACTION_LINKED)// device linked
	    {
		Map<String, Object> result = (Map<String, Object>) event.getPayload();
		// Only the first linked event after startSearch reaches a callback; later ones return
		// here.
		if (completed.get()) {
		    return;// 表明已经执行过了，所以不在回调
		}
		completed.set(true);
		StopEventBus.getInstance().deleteObserver(this);
		if (this.easyLink != null) {
		    this.easyLink.stopSearch();
		}

		if (this.sender != null) {
		    this.sender.stopListener();
		}
		
		if (deviceMode != ServerType.MAINMUZO) {
		    if (resultCallback != null) {
			resultCallback.onResult(result);
		    }
		} else {
		    if (resultListener != null) {
			resultListener.onResult(result);
		    }
		}
	    }
	}
    }

}
