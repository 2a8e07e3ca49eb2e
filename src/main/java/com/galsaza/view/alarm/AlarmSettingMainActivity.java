/*
 * Lists the default speaker's alarms and lets the user open, add or remove them. Each onResume
 * reloads through AlarmQueue, so coming back from the time screen shows its changes, and onAlarms
 * rebuilds every row from the list it receives. The alarms field and the adapter's rows are kept
 * in the same order, so a tapped position indexes both. A long-tap delete ends in a reload that
 * arrives back at onAlarms.
 */
package com.galsaza.view.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

import org.teleal.cling.support.d.a.a.a_2;
import org.teleal.cling.support.d.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker's alarms: each with its local time and name, and whether it is on. A tap edits an
 * alarm, a long tap deletes it, Add sets a new one (AlarmSettingTimeActivity).
 */
public class AlarmSettingMainActivity extends Activity implements AlarmQueue.Listener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    AlarmQueue queue;
    /**
     * Replaced as a whole by each successful load; it starts empty, matching the empty adapter
     * before the first load.
     */
    List<a_2> alarms = new ArrayList<a_2>();
    ArrayAdapter<String> adapter;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_main);
        // Bound to whichever device is the app's default when the screen is created.
        queue = new AlarmQueue(this, WAApplication.instance.defaultDevice);
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.alarm_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.vadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AlarmSettingMainActivity.this, AlarmSettingTimeActivity.class));
            }
        });
        emptyText = (TextView) findViewById(R.id.vempty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.vlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        queue.load(this);
    }

    @Override
    public void onAlarms(List<a_2> list) {
        // On a failure, the previous rows and list stay as they were and only a toast is shown.
        if (list == null) {
            WAApplication.instance.showToast(this, getString(R.string.alarm_failed));
            return;
        }
        alarms = list;
        adapter.clear();
        for (a_2 alarm : alarms) {
            // the local "yyyy-MM-dd HH:mm:ss" time: its "HH:mm"
            String time = alarm.c().length() >= 16 ? alarm.c().substring(11, 16) : alarm.c();
            String state = getString(alarm.g() == b.Enable ? R.string.alarm_on : R.string.alarm_off);
            // Each row shows the time, the name and the on/off text, separated by two spaces.
            adapter.add(time + "  " + alarm.a() + "  " + state);
        }
        // The empty message appears only after a successful load returns no alarms.
        emptyText.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The editor receives only the alarm's name, so names act as the alarms' keys.
        startActivity(new Intent(this, AlarmSettingTimeActivity.class)
                .putExtra(AlarmSettingTimeActivity.EXTRA_NAME, alarms.get(position).a()));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Deletes at once, with no confirmation. Returning true consumes the long tap so that no
        // item click follows, and the reload after the delete refreshes the rows.
        queue.delete(alarms.get(position).a(), this);
        return true;
    }
}
