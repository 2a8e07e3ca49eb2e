/*
 * Assigns a song list to one preset key through three steps that must run in this order: read the
 * key list, let the user pick a key, then write the full list back. Each step starts from the
 * previous step's callback, and the parsed list is carried along unchanged except for the chosen
 * entry. Every failed request shows the same toast.
 */
package com.galsaza.view.pagesmsccontent.queue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PresetInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.view.pagesdevcenter.DeviceContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.c.l;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.c.a.c.a_2;
import org.teleal.cling.support.c.a.c.b;
import org.teleal.cling.support.c.a.c.c;
import org.teleal.cling.support.c.a.c.e;

/**
 * Puts a list of songs on one of the current speaker's preset keys: the speaker's keys are read
 * (GetKeyMapping), the user picks one, and the keys are written back with the list on it
 * (SetKeyMapping).
 */
public class SongQueueLoader {

    public void load(final PresetInfo info) {
        DeviceService service = WAApplication.instance.getListener();
        final Service queue = service == null ? null : service.getPlayQueue();
        // If there is no device listener, play queue service or UPnP service yet, the method
        // returns silently without a toast.
        if (queue == null || WAApplication.instance.upnpService == null) {
            return;
        }
        // The callbacks below post all UI work through runOnUiThread before touching views or
        // dialogs.
        WAApplication.instance.upnpService.getControlPoint().execute(new a_2(queue) {
            @Override
            public void a(d invocation) {
                final List<b> keys = new ArrayList<b>();
                try {
                    // The QueueContext output is parsed into the key list; any exception counts as
                    // a failure and shows the toast instead of a dialog.
                    keys.addAll(c.a(String.valueOf(invocation.getOutput("QueueContext").getValue())));
                } catch (Exception e) {
                    failed(info.activity);
                    return;
                }
                info.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chooseKey(info, queue, keys);
                    }
                });
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                failed(info.activity);
            }
        });
    }

    /** Lists the keys with what each holds; the one tapped takes the list. */
    void chooseKey(final PresetInfo info, final Service queue, final List<b> keys) {
        // A reply that arrives after the activity started finishing shows no dialog.
        if (info.activity.isFinishing()) {
            return;
        }
        String[] names = new String[keys.size()];
        for (int i = 0; i < names.length; i++) {
            // Rows are numbered from 1, so row i reads as key i + 1, followed by that key's a
            // value.
            names[i] = (i + 1) + ". " + keys.get(i).a;
        }
        new AlertDialog.Builder(info.activity)
                .setTitle(info.title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b key = new b();
                        key.a = info.title;
                        key.b = info.queueName;
                        key.c = info.coverUrl;
                        key.d = "";
                        key.e = info.sourceType;
                        key.f = true;
                        // Only the tapped entry is replaced, and the other keys go back as they
                        // were read, so the list keeps its length.
                        keys.set(which, key);
                        save(info.activity, queue, keys);
                    }
                })
                .setNegativeButton(R.string.global_cancel, null)
                .show();
    }

    void save(final Activity activity, Service queue, List<b> keys) {
        // The whole list, converted by DeviceContentActivity.keyList, is sent back; a successful
        // write needs no further action.
        WAApplication.instance.upnpService.getControlPoint().execute(new e(queue, DeviceContentActivity.keyList(keys)) {
            @Override
            public void a(d invocation) {
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                failed(activity);
            }
        });
    }

    /**
     * Static and posted to the UI thread, so any callback can call it whatever thread it runs on.
     */
    static void failed(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WAApplication.instance.showToast(activity, activity.getString(R.string.dev_content_failed));
            }
        });
    }
}
