/*
 * Edits or creates one alarm on the default speaker. In edit mode it loads the list and copies the
 * alarm whose name matches EXTRA_NAME into the form. Save builds the alarm object from the form,
 * turns the picked local time into a UTC stamp and hands it to AlarmQueue. The saving flag gives
 * onAlarms two roles: before a save it fills the form, and after one the reload means success and
 * the screen closes. Renaming an alarm deletes the entry under its old name first.
 */
package com.galsaza.view.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import org.teleal.cling.support.d.a.a.a_2;
import org.teleal.cling.support.d.a.a.b;
import org.teleal.cling.support.d.a.a.d;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Sets one alarm of the speaker: its name, its time of day (local) and whether it is on; it rings
 * every day. With EXTRA_NAME the alarm of that name is edited, else a new one is made.
 */
public class AlarmSettingTimeActivity extends Activity implements AlarmQueue.Listener {
    public static final String EXTRA_NAME = "alarm name";

    AlarmQueue queue;
    /**
     * A fresh object for a new alarm. In edit mode it is replaced by the loaded one, so fields the
     * form does not set keep their values when saved.
     */
    a_2 alarm = new a_2();
    EditText nameEdit;
    TimePicker timePicker;
    CheckBox enableBox;
    /**
     * Set just before queue.save and cleared by a failed answer, so a later load or save starts
     * over.
     */
    boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_time);
        queue = new AlarmQueue(this, WAApplication.instance.defaultDevice);
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.alarm_time_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.vname);
        timePicker = (TimePicker) findViewById(R.id.vtime);
        timePicker.setIs24HourView(true);
        enableBox = (CheckBox) findViewById(R.id.venable);
        enableBox.setChecked(true);
        // The defaults for a new alarm are on and the default name; edit mode overwrites both.
        nameEdit.setText(getString(R.string.alarm_default_name));
        findViewById(R.id.vsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // The name is shown at once, while the time and on/off state follow when the load answers.
        if (getIntent().hasExtra(EXTRA_NAME)) {
            nameEdit.setText(getIntent().getStringExtra(EXTRA_NAME));
            queue.load(this);
        }
    }

    /** The alarms read: the edited one is shown; after a save, the screen closes. */
    @Override
    public void onAlarms(List<a_2> alarms) {
        // A failure from either the first load or a save lands here, and the form stays open for
        // another try.
        if (alarms == null) {
            saving = false;
            WAApplication.instance.showToast(this, getString(R.string.alarm_failed));
            return;
        }
        // Any successful list after a save means the change took, because save reloads only on
        // success.
        if (saving) {
            finish();
            return;
        }
        for (a_2 a : alarms) {
            // Matched against the name passed in, not the text field, so typing before the load
            // answers does not change which alarm is picked.
            if (a.a().equals(getIntent().getStringExtra(EXTRA_NAME))) {
                alarm = a;
                String local = a.c();
                // The hour comes from characters 11-12 and the minute from 14-15, so a stamp
                // ending " 07:30:00" gives 7 and 30. Shorter text leaves the picker as it is.
                if (local.length() >= 16) {
                    timePicker.setHour(Integer.parseInt(local.substring(11, 13)));
                    timePicker.setMinute(Integer.parseInt(local.substring(14, 16)));
                }
                enableBox.setChecked(a.g() == b.Enable);
            }
        }
    }

    void save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            WAApplication.instance.showToast(this, getString(R.string.alarm_name_empty));
            return;
        }
        // A rename deletes the old name with a listener that does nothing, so that result is
        // ignored, even on failure. The save below is sent without waiting for it.
        if (getIntent().hasExtra(EXTRA_NAME) && !name.equals(getIntent().getStringExtra(EXTRA_NAME))) {
            queue.delete(getIntent().getStringExtra(EXTRA_NAME), new AlarmQueue.Listener() {
                @Override
                public void onAlarms(List<a_2> alarms) {
                }
            });
        }
        // Today's date in the phone's time zone, with the picked hour and minute. Seconds are
        // zeroed, and milliseconds do not matter because the format below drops them.
        Calendar local = Calendar.getInstance();
        local.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        local.set(Calendar.MINUTE, timePicker.getMinute());
        local.set(Calendar.SECOND, 0);
        // Formatted in UTC, so a 07:30 pick in UTC+2 is stored as 05:30, and a 01:00 pick becomes
        // 23:00 of the previous date.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        alarm.a(name);
        alarm.b(utc.format(local.getTime()));
        alarm.a(d.EveryDay);
        alarm.c("1:1:1:1:1:1:1");
        alarm.a(enableBox.isChecked() ? b.Enable : b.Disable);
        // Must be set before the call: with no service, onAlarms(null) runs synchronously inside
        // save and clears the flag, and setting it afterwards would undo that.
        saving = true;
        queue.save(alarm, this);
    }
}
