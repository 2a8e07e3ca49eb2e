/*
 * A Dialog that lists the given devices in a multiple-choice ListView under an editable name
 * field. Each row starts ticked according to its device's isSelected. Taps on rows write the new
 * tick back into the shared SelectableDevice objects, so the caller's list itself changes. Confirm
 * hands that same list and the trimmed name to the listener; cancel, or confirm with no listener,
 * only dismisses. Row positions match list indexes because the names are built from devices in
 * order.
 */
package com.galsaza.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galsaza.KaYo.R;
import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq.model.SelectableDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's name and its speakers, each with a tick. The first entry is the group's master: it is
 * listed ticked and cannot be unticked.
 */
public class GroupNameDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<SelectableDevice> devices;
    private final EditText nameEdit;
    private final ListView listView;
    private final Button confirmButton;
    private OnGroupNameListener listener;

    public GroupNameDialog(Context context, String name, List<SelectableDevice> devices) {
        super(context, R.style.CustomDialog);
        // The caller's list is stored, not copied, so selection changes show in it even if the
        // dialog is cancelled.
        this.devices = devices;
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dlg_group_name);
        nameEdit = (EditText) findViewById(R.id.vname);
        nameEdit.setText(name);
        listView = (ListView) findViewById(R.id.vlist);
        List<String> names = new ArrayList<String>();
        for (SelectableDevice d : devices) {
            DeviceInfo device = d.getDevice();
            // Rows show the device name, or its ssid when the name is null or empty.
            names.add(TextUtils.isEmpty(device.name) ? device.ssid : device.name);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            // The ListView's check state is seeded from the model; after that, onItemClick makes
            // the model follow the ListView.
            listView.setItemChecked(i, devices.get(i).isSelected());
        }
        listView.setOnItemClickListener(this);
        confirmButton = (Button) findViewById(R.id.vconfirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.vcancel).setOnClickListener(this);
    }

    public void setListener(OnGroupNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is re-ticked after the ListView toggles it off. Its model flag is never written,
        // so it keeps its initial isSelected.
        if (position == 0) {
            listView.setItemChecked(0, true);
        } else {
            // The ListView has already toggled the row before this callback, so isItemChecked
            // gives the new state.
            devices.get(position).setSelected(listView.isItemChecked(position));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton && listener != null) {
            // Confirm does not dismiss the dialog; the listener must close it.
            listener.onConfirm(devices, nameEdit.getText().toString().trim());
        } else {
            dismiss();
        }
    }
}
