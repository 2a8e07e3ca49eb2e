/*
 * Reads the device's shutdown countdown through DeviceCommands.getShutdown and shows it as off or
 * as minutes left. Tapping a row sends that row's minutes, converted to seconds, through
 * setShutdown, then reads the timer again. Row labels come from R.array.shutdown_options and
 * minutes from R.array.shutdown_minutes, matched by index, so both arrays must share order and
 * length.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.ShutdownListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

/**
 * The speaker's sleep timer: how long until it shuts down, and a choice of off or a number of
 * minutes.
 */
public class ShutdownDeviceActivity extends Activity implements AdapterView.OnItemClickListener {
    DeviceInfo device;
    TextView stateText;
    int[] minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shutdown_device);
        device = WAApplication.instance.defaultDevice;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.shutdown_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        stateText = (TextView) findViewById(R.id.vstate);
        // Parallel to the option labels; a row's entry is multiplied by 60 before it is sent.
        minutes = getResources().getIntArray(R.array.shutdown_minutes);
        ListView list = (ListView) findViewById(R.id.vlist);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.shutdown_options)));
        list.setOnItemClickListener(this);
        readTimer();
    }

    void readTimer() {
        DeviceCommands.getShutdown(device, new ShutdownListener() {
            @Override
            public void onSuccess(int seconds) {
                // Zero and any negative count both show the timer as off.
                if (seconds <= 0) {
                    stateText.setText(R.string.shutdown_off);
                } else {
                    // Rounds up to whole minutes: 61 seconds shows 2 and 60 shows 1, so a running
                    // timer with 1 to 59 seconds left still shows 1 rather than 0.
                    stateText.setText(getString(R.string.shutdown_in, (seconds + 59) / 60));
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed read replaces the last shown state with "unknown" instead of keeping
                // it.
                stateText.setText(R.string.shutdown_unknown);
            }
        });
    }

    /** Row 0 turns the timer off; the others set it to their number of minutes. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed in both callbacks of the request below.
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
        // A row of 30 sends 1800 seconds. The seconds handed to onSuccess are not used; the state
        // is read back with readTimer instead.
        DeviceCommands.setShutdown(device, minutes[position] * 60, new ShutdownListener() {
            @Override
            public void onSuccess(int seconds) {
                WAApplication.instance.showProgressDialog(ShutdownDeviceActivity.this, false, null);
                readTimer();
            }

            @Override
            public void onError(Throwable error) {
                WAApplication.instance.showProgressDialog(ShutdownDeviceActivity.this, false, null);
                WAApplication.instance.showToast(ShutdownDeviceActivity.this, getString(R.string.shutdown_failed));
            }
        });
    }
}
