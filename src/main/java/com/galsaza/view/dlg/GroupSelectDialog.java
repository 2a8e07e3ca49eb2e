/*
 * A Dialog that lists the online devices from DeviceManager2, by name or ssid, taken once when
 * built. Tapping a row dismisses the dialog and passes that device to showGroupEditor on every
 * PlayState fragment in the activity's support fragment manager. Cancel only dismisses. The
 * activity must be a FragmentActivity, because onItemClick casts to one.
 */
package com.galsaza.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsaza.KaYo.R;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.pagesmsccontent.PlayState;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which speaker leads a group: the chosen one's group is then edited on the speaker list.
 */
public class GroupSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<DeviceInfo> masters;

    public GroupSelectDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_group_select);
        // This is a snapshot taken once: devices going online or offline while the dialog is open
        // are not reflected, and row positions index this list.
        masters = DeviceManager2.getInstance().getOnlineDevices();
        List<String> names = new ArrayList<String>();
        for (DeviceInfo device : masters) {
            names.add(TextUtils.isEmpty(device.name) ? device.ssid : device.name);
        }
        ListView listView = (ListView) findViewById(R.id.vlist);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        findViewById(R.id.vcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The dialog is dismissed first, then every PlayState among the fragments is told. Null
        // entries fail instanceof and are skipped.
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page instanceof PlayState) {
                ((PlayState) page).showGroupEditor(masters.get(position));
            }
        }
    }
}
