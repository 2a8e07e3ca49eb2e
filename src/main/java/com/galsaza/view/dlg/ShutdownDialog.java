/*
 * The constructor builds a ListView holding one DeviceMenuItem of type TYPE_SHUTDOWN and gives it
 * to a ShutdownOptionAdapter, along with this dialog, the tick labels and a range bar listener.
 * Moving the bar turns the tick into a minute count and calls setShutdownMinutes. That method
 * updates the row's countdown text and sends the timer to the speaker.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.ShutdownListener;
import com.galsaza.adapter.ShutdownOptionAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.DeviceMenuItem;
import com.views.view.seekbar.rbalarm.AlarmRangeBar;
import com.views.view.seekbar.rbalarm.RangeBarChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A speaker's sleep timer as a one-row menu: the row's switch turns the timer on or off, and its
 * range bar picks the minutes (the rows of shutdown_options after "Off"). Each change goes to the
 * speaker at once.
 */
public class ShutdownDialog extends Dialog {
    final DeviceInfo device;
    final ShutdownOptionAdapter adapter;
    /**
     * Read side by side with shutdown_options: minutes[i] belongs to options[i], and index 0 is
     * the off entry.
     */
    final int[] minutes;

    public ShutdownDialog(Context context, DeviceInfo device) {
        super(context, R.style.CustomDialog);
        this.device = device;
        ListView listView = new ListView(context);
        setContentView(listView);
        minutes = context.getResources().getIntArray(R.array.shutdown_minutes);
        String[] options = context.getResources().getStringArray(R.array.shutdown_options);

        DeviceMenuItem item = new DeviceMenuItem();
        item.title = context.getString(R.string.shutdown_title);
        item.iconRes = R.drawable.devicemanage_devicehome_005_an;
        item.type = DeviceMenuItem.TYPE_SHUTDOWN;
        item.enabled = true;
        item.clickable = true;
        List<DeviceMenuItem> items = new ArrayList<DeviceMenuItem>();
        items.add(item);

        // Tick i of the bar is row i + 1 of the options; row 0 ("Off") is the switch.
        HashMap<Integer, String> texts = new HashMap<Integer, String>();
        // Starting at 1 leaves row 0 out; with four option rows, ticks 0 to 2 get rows 1 to 3.
        for (int i = 1; i < options.length; i++) {
            texts.put(i - 1, options[i]);
        }

        adapter = new ShutdownOptionAdapter(context, listView);
        adapter.setDialog(this);
        adapter.setItems(items);
        adapter.setBarTexts(texts);
        adapter.setRangeBarListener(new RangeBarChangeListener() {
            @Override
            public void onIndexChanged(AlarmRangeBar rangeBar, int index) {
                // The same shift as the labels: tick 0 sends minutes[1], so the off entry is never
                // reached from the bar.
                setShutdownMinutes(minutes[index + 1]);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Sets the speaker's sleep timer to the minutes given, 0 turning it off, and shows the minutes
     * in the row's countdown text.
     */
    public void setShutdownMinutes(int shutdownMinutes) {
        TextView text = adapter.getShutdownTextView();
        // Zero leaves the countdown text as it was, and the text update is skipped when the
        // adapter has no text view.
        if (text != null && shutdownMinutes > 0) {
            text.setText(getContext().getString(R.string.shutdown_in, shutdownMinutes));
        }
        // The command takes seconds, so 30 minutes goes out as 1800.
        DeviceCommands.setShutdown(device, shutdownMinutes * 60, new ShutdownListener() {
            @Override
            public void onSuccess(int seconds) {
                // The countdown text already shows the new minutes.
            }

            @Override
            public void onError(Throwable error) {
                // A failure only shows a toast; the countdown text is not changed back.
                WAApplication.instance.showToast(null, getContext().getString(R.string.shutdown_failed));
            }
        });
    }
}
