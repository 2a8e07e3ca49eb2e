/*
 * Loads the networks the default device sees with DeviceCommands.getApList, keeps them in
 * networks, and shows their decoded SSIDs in the adapter in the same order, so a row index picks
 * the ApInfo. Tapping a row stores it in selected. Connect sends it with the typed password
 * through ConnectActions.connectAp and closes the screen once the request succeeds. A progress
 * dialog covers each request and is closed in both the success and failure callbacks.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.ApListListener;
import com.galsaza.action.ConnectActions;
import com.galsaza.action.DeviceCommands;
import com.galsaza.app.WAApplication;
import com.galsaza.model.ApInfo;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.utils.DeviceNameUtils;

import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the default device to a Wi-Fi network, so that it gets on the internet (a speaker on its
 * backup firmware needs that before it can be upgraded): the networks the speaker sees are listed,
 * the user picks one and gives its password.
 */
public class DeviceConnectAPActivity extends Activity {
    /**
     * Same order and length as the adapter's strings, and replaced as a whole each time the list
     * loads.
     */
    final List<ApInfo> networks = new ArrayList<ApInfo>();
    ArrayAdapter<String> adapter;
    /**
     * Null until a row is tapped, and connect returns at once while it is null.
     */
    ApInfo selected;
    TextView stateText;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_device_connect_ap);
        findViewById(R.id.vheader).setBackgroundColor(ThemeColors.headerBackground);
        TextView titleText = (TextView) findViewById(R.id.vtitle);
        titleText.setTextColor(ThemeColors.titleColor);
        titleText.setText(getString(R.string.connect_ap_title).toUpperCase());
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        stateText = (TextView) findViewById(R.id.vstate);
        passwordEdit = (EditText) findViewById(R.id.vpassword);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.vlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = networks.get(position);
                // adapter.getItem gives the decoded name shown in the row, not the raw SSID.
                stateText.setText(getString(R.string.connect_ap_selected, adapter.getItem(position)));
            }
        });
        ((Button) findViewById(R.id.vconnect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connect();
            }
        });

        DeviceInfo device = WAApplication.instance.defaultDevice;
        if (device == null) {
            // With no default device, no list is requested and the list stays empty, so no row can
            // be chosen and connect returns at once.
            stateText.setText(getString(R.string.dev_offline_hint));
            return;
        }
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
        DeviceCommands.getApList(device, new ApListListener() {
            @Override
            public void onApListLoaded(String json, List<ApInfo> list) {
                WAApplication.instance.showProgressDialog(DeviceConnectAPActivity.this, false, null);
                // Both lists are cleared before refilling, which keeps their indexes aligned.
                networks.clear();
                networks.addAll(list);
                adapter.clear();
                for (ApInfo ap : list) {
                    adapter.add(DeviceNameUtils.decodeName(ap.ssid));
                }
                stateText.setText(getString(R.string.connect_ap_choose));
            }

            @Override
            public void onFailure() {
                WAApplication.instance.showProgressDialog(DeviceConnectAPActivity.this, false, null);
                // A failed load shows the offline hint and leaves the list as it was.
                stateText.setText(getString(R.string.dev_offline_hint));
            }
        });
    }

    void connect() {
        DeviceInfo device = WAApplication.instance.defaultDevice;
        // The device and selection are both read at tap time, not taken from creation.
        if (device == null || selected == null) {
            return;
        }
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
        // The password is read as typed when Connect is tapped and may be empty. The success reply
        // is not inspected; any success closes the screen.
        ConnectActions.connectAp(device.ip, selected, passwordEdit.getText().toString(), new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                WAApplication.instance.showProgressDialog(DeviceConnectAPActivity.this, false, null);
                WAApplication.instance.showToast(DeviceConnectAPActivity.this, getString(R.string.connect_ap_sent));
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showProgressDialog(DeviceConnectAPActivity.this, false, null);
                WAApplication.instance.showToast(DeviceConnectAPActivity.this, getString(R.string.connect_ap_failed));
            }
        });
    }
}
