/*
 * onCreate picks the speaker, fills the name field and builds the suggestion list, greying out
 * names held by other speakers and by this speaker's slaves. Tapping a suggestion copies it into
 * the field. The confirm button trims the field and calls rename, which checks the name and sends
 * it with setGroupName behind a progress dialog. On success it updates the local copy, tells the
 * rest of the app and finishes with a result.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.adapter.AliasListAdapter;
import com.galsaza.adapter.AliasSelectListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceAlias;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.devicelist.DeviceListModel;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.InputCheck;

import config.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Names a speaker: the name is typed or picked from the suggestions (names other speakers have
 * are not offered) and sent to the speaker; a name the speaker cannot keep is refused. The speaker
 * is deviceAlias when a setup screen set it, else the speaker whose settings are open. A setup
 * screen gets result 2 back.
 */
public class AliasSettingActivity extends Activity implements AliasSelectListener {
    public static DeviceAlias deviceAlias = null;

    DeviceInfo device;
    EditText nameEdit;
    AliasListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alias_setting);
        device = deviceAlias != null ? deviceAlias.device : WAApplication.instance.defaultDevice;
        // Cleared at once, so a later open without a setup screen falls back to the default
        // speaker rather than reusing this one.
        deviceAlias = null;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.alias_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.vname);
        // A speaker with no name shows its ssid instead.
        nameEdit.setText(TextUtils.isEmpty(device.name) ? device.ssid : device.name);
        Vector<String> names = new Vector<String>();
        Map<String, Boolean> checked = new HashMap<String, Boolean>();
        // The first row is the suggestions heading, not a name.
        names.add(getString(R.string.alias_suggestions));
        for (String name : getResources().getStringArray(R.array.device_alias_names)) {
            names.add(name);
            // Marks the suggestion that matches the current name as checked.
            checked.put(name, name.equals(device.name));
        }
        List<String> taken = new ArrayList<String>();
        for (DeviceInfo other : DeviceManager2.getInstance().getDevices()) {
            // Skips this speaker by uuid, so its own name stays available.
            if (!other.uuid.equals(device.uuid)) {
                taken.add(other.name);
            }
        }
        // This speaker's slaves, looked up by its uuid, count as taken too.
        for (DeviceInfo other : DeviceManager.getInstance().getSlaves(device.uuid)) {
            taken.add(other.name);
        }
        adapter = new AliasListAdapter(this);
        adapter.setItems(names);
        adapter.setCheckedMap(checked);
        adapter.setDisabledItems(taken);
        adapter.setSelectListener(this);
        ((ListView) findViewById(R.id.vlist)).setAdapter(adapter);
        findViewById(R.id.vconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rename(nameEdit.getText().toString().trim());
            }
        });
    }

    @Override
    public void onItemSelected(String selectedItem) {
        nameEdit.setText(selectedItem);
    }

    /** A name another speaker has was tapped. */
    @Override
    public void onCurrentItemClick() {
        WAApplication.instance.showToast(this, getString(R.string.alias_taken));
    }

    void rename(final String name) {
        // AppFlags.strictNameCheck picks which InputCheck rule applies.
        boolean valid = AppFlags.strictNameCheck ? InputCheck.isValidNameStrict(name) : InputCheck.isValidName(name);
        if (!valid) {
            // An invalid name stops here with a toast, and nothing is sent.
            WAApplication.instance.showToast(this, String.format(getString(R.string.msg_edittext_inputerror), getString(R.string.msg_rename_error)));
            return;
        }
        // The progress dialog is hidden again in both onSuccess and onFailure.
        WAApplication.instance.showProgressDialog(this, true, getString(R.string.pleasewait));
        DeviceCommands.setGroupName(device, name, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                WAApplication.instance.showProgressDialog(AliasSettingActivity.this, false, null);
                // The local DeviceInfo changes only after the speaker accepted the name, so a
                // failure leaves both name and groupName as they were.
                device.name = name;
                device.groupName = name;
                // Other screens learn of the change from this broadcast, and the device list is
                // then reloaded.
                sendBroadcast(new Intent("alias   update"));
                DeviceListModel.getInstance().refresh();
                // A setup page (extra fromWPS) goes on on result 2: to the Alexa sign-in check when
                // the speaker has Alexa (extra "Alexa"), else it closes.
                Intent result = new Intent();
                if (!TextUtils.isEmpty(device.detail.alexaVersion)) {
                    result.putExtra("Alexa", true);
                }
                // RESULT_OK goes to any caller that did not pass fromWPS; the intent carries the
                // Alexa flag either way.
                setResult(getIntent().hasExtra("fromWPS") ? 2 : RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showProgressDialog(AliasSettingActivity.this, false, null);
                // On failure the activity stays open with the typed name, so the user can try
                // again.
                WAApplication.instance.showToast(AliasSettingActivity.this, getString(R.string.alias_failed));
            }
        });
    }
}
