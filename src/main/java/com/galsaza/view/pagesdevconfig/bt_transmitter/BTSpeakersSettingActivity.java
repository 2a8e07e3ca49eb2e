/*
 * Shows a Bluetooth transmitter's speakers in two lists: history, taken from the intent extras and
 * later from the transmitter, and found, filled by a search. Both adapters send taps to
 * ConnectListener, which picks the list by a flag. connect asks the service to join the speaker,
 * and a BT_CONNECTED reply leads to refresh, which reads the history again and, when a search had
 * found speakers, searches again so both lists show the connection. The progress dialog opened by
 * search and connect is closed on every path where these calls end.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesdevconfig.bt_transmitter.adapter.AvailableSpeakerAdapter;
import com.galsaza.view.pagesdevconfig.bt_transmitter.adapter.SpeakerSelectListener;
import com.galsaza.view.pagesdevconfig.bt_transmitter.constants.BtTransmitterStatus;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.BtTransmitterMessage;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.Speaker;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterCallback;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterService;
import com.galsaza.view.pagesdevconfig.bt_transmitter.service.BtTransmitterServiceImpl;

import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * The default device's Bluetooth transmitter: the Bluetooth speakers it was paired with (the
 * extras "bt history" and "bt history array" bring them) and, after a search, the ones it finds.
 * Tapping one connects the transmitter to it; the lists then show which one is connected.
 */
public class BTSpeakersSettingActivity extends Activity {
    final BtTransmitterService service = new BtTransmitterServiceImpl();
    /**
     * Only ever replaced, never edited: from the extras in onCreate and from the transmitter in
     * refresh; ConnectListener indexes into whatever list is current.
     */
    List<Speaker> history = new ArrayList<Speaker>();
    /**
     * Empty until a search succeeds; refresh uses its emptiness to decide whether to search again.
     */
    List<Speaker> found = new ArrayList<Speaker>();
    AvailableSpeakerAdapter historyAdapter;
    AvailableSpeakerAdapter foundAdapter;
    TextView stateText;
    TextView historyTitle;
    Button searchButton;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bt_speakers_setting);
        findViewById(R.id.vheader).setBackgroundColor(ThemeColors.headerBackground);
        TextView titleText = (TextView) findViewById(R.id.vtitle);
        titleText.setTextColor(ThemeColors.titleColor);
        titleText.setText(getString(R.string.bt_speakers_title).toUpperCase());
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        stateText = (TextView) findViewById(R.id.vstate);
        historyTitle = (TextView) findViewById(R.id.vhistory_title);
        searchButton = (Button) findViewById(R.id.vsearch);

        historyAdapter = new AvailableSpeakerAdapter(this);
        // false makes taps in this list pick from history and true (below) from found, so each
        // position matches the list its adapter shows.
        historyAdapter.setListener(new ConnectListener(false));
        ((ListView) findViewById(R.id.vhistory_list)).setAdapter(historyAdapter);
        foundAdapter = new AvailableSpeakerAdapter(this);
        foundAdapter.setListener(new ConnectListener(true));
        ((ListView) findViewById(R.id.vfound_list)).setAdapter(foundAdapter);

        // The list extra is read only when the flag extra is true; otherwise, or when the list is
        // absent, history stays empty and its title is hidden.
        if (getIntent().getBooleanExtra("bt history", false)) {
            // The extra must be a List of Speaker; the cast itself checks only that it is a List.
            List<Speaker> extra = (List<Speaker>) getIntent().getSerializableExtra("bt history array");
            if (extra != null) {
                history = extra;
            }
        }
        // Called even when no history came, to hide the title and set the not-connected state.
        showHistory();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    void showHistory() {
        historyTitle.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.setSpeakers(history);
        Speaker connected = null;
        // State 1 marks the connected speaker; if several carry it, the last one in the list is
        // named.
        for (Speaker speaker : history) {
            if (speaker.state == 1) {
                connected = speaker;
            }
        }
        stateText.setText(connected == null ? getString(R.string.bt_not_connected)
                : getString(R.string.bt_connected_to, nameOf(connected)));
    }

    void search() {
        DeviceInfo device = WAApplication.instance.defaultDevice;
        // Without a default device a search tap does nothing and no dialog opens.
        if (device == null) {
            return;
        }
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.search_bt_status));
        service.search(device, new BtTransmitterCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                // The result replaces found even when empty, which clears earlier finds and makes
                // refresh skip its second search.
                found = (List<Speaker>) result;
                foundAdapter.setSpeakers(found);
                if (found.isEmpty()) {
                    WAApplication.instance.showToast(BTSpeakersSettingActivity.this, getString(R.string.search_bt_failed));
                }
            }

            @Override
            public void onFailure(Object object) {
                WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                WAApplication.instance.showToast(BTSpeakersSettingActivity.this, getString(R.string.search_bt_failed));
            }
        });
    }

    void connect(final Speaker speaker) {
        final DeviceInfo device = WAApplication.instance.defaultDevice;
        if (device == null) {
            return;
        }
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.bt_connecting, nameOf(speaker)));
        service.connect(device, speaker, new BtTransmitterCallback() {
            @Override
            public void onSuccess(Object result) {
                // A reply other than BT_CONNECTED counts as a failure and closes the dialog here.
                BtTransmitterMessage reply = (BtTransmitterMessage) result;
                if (reply.status != BtTransmitterStatus.BT_CONNECTED.getValue()) {
                    WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                    WAApplication.instance.showToast(BTSpeakersSettingActivity.this, getString(R.string.bt_connect_failed));
                    return;
                }
                // On success the dialog stays up, and refresh closes it once its lists are in.
                refresh(device);
            }

            @Override
            public void onFailure(Object object) {
                WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                WAApplication.instance.showToast(BTSpeakersSettingActivity.this, getString(R.string.bt_connect_failed));
            }
        });
    }

    /** Asks the transmitter its lists again, which now mark the connected speaker. */
    void refresh(final DeviceInfo device) {
        service.getHistory(device, new BtTransmitterCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                history = (List<Speaker>) result;
                showHistory();
                // With nothing found before, there is no second search; the found list stays empty
                // and the dialog closes here.
                if (found.isEmpty()) {
                    WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                    return;
                }
                service.search(device, new BtTransmitterCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                        found = (List<Speaker>) result;
                        foundAdapter.setSpeakers(found);
                    }

                    @Override
                    public void onFailure(Object object) {
                        // A failed second search keeps the earlier found list, while the refreshed
                        // history stays shown.
                        WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
                    }
                });
            }

            @Override
            public void onFailure(Object object) {
                // A failed history read leaves both lists as they were, even though the connect
                // itself succeeded.
                WAApplication.instance.showProgressDialog(BTSpeakersSettingActivity.this, false, null);
            }
        });
    }

    static String nameOf(Speaker speaker) {
        // An empty alias falls back to the name: alias "" with name "Kitchen" gives "Kitchen".
        return speaker.alias.length() > 0 ? speaker.alias : speaker.name;
    }

    /** Connects the tapped speaker of one of the two lists. */
    final class ConnectListener implements SpeakerSelectListener {
        final boolean foundList;

        ConnectListener(boolean foundList) {
            this.foundList = foundList;
        }

        @Override
        public void onSpeakerSelected(int position) {
            // position is the adapter's row, so it indexes the list that adapter was last given,
            // history or found.
            connect((foundList ? found : history).get(position));
        }
    }
}
