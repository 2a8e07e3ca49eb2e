/*
 * Maps the device's bass and treble levels onto two seek bars, whose progress is the level shifted
 * up by RANGE. onCreate wires each bar to a LevelListener, then asks the speaker for its current
 * levels and places both bars through show. Only the end of a user's drag sends a level back. The
 * speaker is the application's defaultDevice, read once at creation, so it must be set before this
 * screen opens.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

import org.json.JSONObject;

/**
 * The speaker's bass and treble, each from -10 to +10: read with getBassTreble, and sent with
 * setBass / setTreble when a bar is let go.
 */
public class BassTrebleActivity extends Activity {
    /**
     * Half the bar's span: progress 0..2*RANGE stands for levels -RANGE..+RANGE, so progress 0 is
     * -10, 10 is 0 and 20 is +10.
     */
    static final int RANGE = 10;

    DeviceInfo device;
    SeekBar bassBar;
    SeekBar trebleBar;
    TextView bassText;
    TextView trebleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bass_treble);
        device = WAApplication.instance.defaultDevice;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.bass_treble_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bassBar = (SeekBar) findViewById(R.id.vbass);
        trebleBar = (SeekBar) findViewById(R.id.vtreble);
        bassText = (TextView) findViewById(R.id.vbass_value);
        trebleText = (TextView) findViewById(R.id.vtreble_value);
        bassBar.setMax(2 * RANGE);
        trebleBar.setMax(2 * RANGE);
        bassBar.setOnSeekBarChangeListener(new LevelListener("setBass", bassText));
        trebleBar.setOnSeekBarChangeListener(new LevelListener("setTreble", trebleText));
        // The reply must be JSON with integer "bass" and "treble" keys; a parse error or a missing
        // key is routed to onFailure, so it shows the same toast as a network failure.
        HttpHelper.get(String.format("http://%s/httpapi.asp?command=getBassTreble", device.ip), new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    show(bassBar, bassText, json.getInt("bass"));
                    show(trebleBar, trebleText, json.getInt("treble"));
                } catch (Exception e) {
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showToast(BassTrebleActivity.this, getString(R.string.bass_treble_failed));
            }
        });
    }

    /**
     * Sets progress from a level, so level -3 gives progress 7. That setProgress also fires the
     * bar's onProgressChanged, which writes the same text again, but nothing is sent, since
     * sending happens only in onStopTrackingTouch.
     */
    static void show(SeekBar bar, TextView text, int level) {
        bar.setProgress(level + RANGE);
        text.setText(String.valueOf(level));
    }

    /** Shows a bar's level while it moves and sends it to the speaker when it is let go. */
    final class LevelListener implements SeekBar.OnSeekBarChangeListener {
        final String command;
        final TextView text;

        LevelListener(String command, TextView text) {
            this.command = command;
            this.text = text;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for drags and for setProgress alike and undoes the shift, so progress 13 shows
            // "3".
            text.setText(String.valueOf(progress - RANGE));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The level is read from the bar when the finger lifts, so intermediate positions are
            // never sent; progress 7 on the bass bar yields command=setBass:-3. Only failures are
            // reported, and a success reply is ignored.
            String url = String.format("http://%s/httpapi.asp?command=%s:%d", device.ip, command, seekBar.getProgress() - RANGE);
            HttpHelper.get(url, new HttpResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    WAApplication.instance.showToast(BassTrebleActivity.this, getString(R.string.bass_treble_failed));
                }
            });
        }
    }
}
