/*
 * Wraps the speaker's PlayQueue service, found through DlnaManager, and runs each alarm action
 * through the app's UPnP control point. Every outcome goes to the single Listener method: either a
 * list of alarms or null for a failure. save and delete never report their own result; on success
 * they start a fresh load. The listener therefore always receives the whole list as it stands
 * after the change.
 */
package com.galsaza.view.alarm;

import android.app.Activity;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.c.l;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.d.a.a.a_2;
import org.teleal.cling.support.d.a.a.e;
import org.teleal.cling.support.d.a.a.g;
import org.teleal.cling.support.d.a.a.h;
import org.teleal.cling.support.d.a.a.i;

import java.util.List;

/**
 * The speaker's alarms, kept by the UPnP actions GetAlarmQueue, SetAlarmQueue and DeleteAlarmQueue
 * of its PlayQueue service. Results come back on the screen's UI thread.
 */
final class AlarmQueue {

    /** Told the alarms read, or that the speaker did not answer (null). */
    interface Listener {
        void onAlarms(List<a_2> alarms);
    }

    private final Activity activity;
    private final Service service;

    AlarmQueue(Activity activity, DeviceInfo device) {
        this.activity = activity;
        DeviceService control = DlnaManager.getInstance().getService(device.uuid);
        // With no control for the device's uuid the service stays null. Every call then answers
        // null at once, on the calling thread rather than through runOnUiThread.
        this.service = control == null ? null : control.getPlayQueue();
    }

    /** Reads every alarm. */
    void load(final Listener listener) {
        if (service == null) {
            listener.onAlarms(null);
            return;
        }
        // Of the two overrides, the one-argument method reads the AlarmContext output and delivers
        // the parsed list, while the three-argument method delivers null.
        WAApplication.instance.upnpService.getControlPoint().execute(new h(service, "") {
            @Override
            public void a(d invocation) {
                // The output value is turned to text with String.valueOf before parsing, so a null
                // value arrives as the text "null".
                List<a_2> alarms = e.a(String.valueOf(invocation.getOutput("AlarmContext").getValue()));
                deliver(listener, alarms);
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                deliver(listener, null);
            }
        });
    }

    /** Adds the alarm, or replaces the one of the same name; then reads every alarm again. */
    void save(a_2 alarm, final Listener listener) {
        if (service == null) {
            listener.onAlarms(null);
            return;
        }
        WAApplication.instance.upnpService.getControlPoint().execute(new i(service, alarm) {
            @Override
            public void a(d invocation) {
                // A successful change is followed by a full reload, so the listener gets the new
                // list rather than an acknowledgement, at the cost of a second round trip.
                load(listener);
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                deliver(listener, null);
            }
        });
    }

    /** Removes the alarm with this name; then reads every alarm again. */
    void delete(String name, final Listener listener) {
        if (service == null) {
            listener.onAlarms(null);
            return;
        }
        WAApplication.instance.upnpService.getControlPoint().execute(new g(service, name) {
            @Override
            public void a(d invocation) {
                load(listener);
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                deliver(listener, null);
            }
        });
    }

    /**
     * Hands the list, or null, to the listener on the activity's UI thread.
     */
    private void deliver(final Listener listener, final List<a_2> alarms) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onAlarms(alarms);
            }
        });
    }
}
