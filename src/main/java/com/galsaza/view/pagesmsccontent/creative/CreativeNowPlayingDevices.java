/*
 * Builds a list of display names once, in onCreate. The current device from WAApplication comes
 * first, then each slave that DeviceManager reports for its uuid, all shown through a plain
 * ArrayAdapter. The list is not refreshed while the screen stays open.
 */
package com.galsaza.view.pagesmsccontent.creative;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The speakers that play what the play screen shows: the current speaker and, when it leads a
 * group, the speakers of its group, by name.
 */
public class CreativeNowPlayingDevices extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_now_playing_devices);
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.now_playing_devices_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        List<String> names = new ArrayList<String>();
        DeviceInfo device = WAApplication.instance.currentDevice;
        // With no current device the list stays empty instead of failing.
        if (device != null) {
            names.add(name(device));
            // getSlaves must return a collection, never null. An empty one leaves only the current
            // speaker in the list.
            for (DeviceInfo slave : DeviceManager.getInstance().getSlaves(device.uuid)) {
                names.add(name(slave));
            }
        }
        ((ListView) findViewById(R.id.vlist)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /** The name the user gave the speaker, else its own. */
    static String name(DeviceInfo device) {
        // A name of only spaces counts as none: "  " falls back to ssid, while " Den " is returned
        // untrimmed. device.name must not be null.
        return device.name.trim().length() > 0 ? device.name : device.ssid;
    }
}
