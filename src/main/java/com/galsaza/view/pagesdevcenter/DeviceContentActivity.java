/*
 * Lists the speaker's preset keys through UPnP actions run on the play-queue Service of the
 * default device, which is found in DlnaManager by uuid. loadKeys runs a_2, reads its QueueContext
 * output and gives it to c.a to fill the adapter. clearSelected copies the adapter's items, puts a
 * new b at the chosen index, and sends the whole list, built by keyList, with e; it then reloads.
 * The chosen row lives in the static DeviceContentAdapter.selectedPosition, so it is shared with
 * the adapter class, and -1 means none. Callback results are posted with runOnUiThread before they
 * touch the adapter or show a toast.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.adapter.DeviceContentAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.c.l;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.c.a.c.a_2;
import org.teleal.cling.support.c.a.c.b;
import org.teleal.cling.support.c.a.c.c;
import org.teleal.cling.support.c.a.c.e;

import java.util.ArrayList;
import java.util.List;

/**
 * The speaker's content: its preset keys (UPnP GetKeyMapping of its PlayQueue service), up to ten.
 * A tapped preset is chosen; Clear empties the chosen one (SetKeyMapping with the list without
 * it).
 */
public class DeviceContentActivity extends Activity implements AdapterView.OnItemClickListener {
    DeviceInfo device;
    DeviceContentAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_device_content);
        device = WAApplication.instance.defaultDevice;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.dev_content_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.vlist);
        adapter = new DeviceContentAdapter(this);
        // Starts with an empty list, so getCount is 0 until the first load, and clearSelected does
        // nothing before keys arrive.
        adapter.setItems(new ArrayList<b>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.vclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelected();
            }
        });
        loadKeys();
    }

    /**
     * Returns null when DlnaManager has no DeviceService for the uuid; both callers then return
     * without a request or a toast.
     */
    private Service playQueue() {
        DeviceService service = DlnaManager.getInstance().getService(device.uuid);
        return service == null ? null : service.getPlayQueue();
    }

    void loadKeys() {
        Service service = playQueue();
        if (service == null) {
            return;
        }
        WAApplication.instance.upnpService.getControlPoint().execute(new a_2(service) {
            @Override
            public void a(d invocation) {
                // Read in the callback itself; only the parsing and the adapter update move to the
                // UI thread. String.valueOf turns a null value into text rather than a null
                // reference, and any exception from c.a ends in failed().
                final Object xml = invocation.getOutput("QueueContext").getValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.setItems(c.a(String.valueOf(xml)));
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            failed();
                        }
                    }
                });
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failed();
                    }
                });
            }
        });
    }

    void failed() {
        WAApplication.instance.showToast(this, getString(R.string.dev_content_failed));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the index, and nothing is sent until Clear is tapped. Because the field is
        // static, the value outlives this screen unless it is reset.
        DeviceContentAdapter.selectedPosition = position;
    }

    void clearSelected() {
        int position = DeviceContentAdapter.selectedPosition;
        Service service = playQueue();
        // Covers no selection (-1), an index left over from a longer list, and a missing service;
        // in each case Clear does nothing.
        if (position < 0 || position >= adapter.getCount() || service == null) {
            return;
        }
        // A copy, so the adapter's own list is untouched if the request fails. Every other key
        // keeps its index, which matters because keyList numbers keys by position.
        List<b> keys = new ArrayList<b>(adapter.getItems());
        // The slot gets a fresh b instead of being removed, so later keys keep their numbers. A
        // list of ten with index 3 cleared still sends Key1..Key10.
        keys.set(position, new b());
        WAApplication.instance.upnpService.getControlPoint().execute(new e(service, keyList(keys)) {
            @Override
            public void a(d invocation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is reset before the reload, since the row it pointed to is
                        // now emptied.
                        DeviceContentAdapter.selectedPosition = -1;
                        loadKeys();
                    }
                });
            }

            @Override
            public void a(d invocation, l operation, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failed();
                    }
                });
            }
        });
    }

    /**
     * The keys as the speaker takes them: &lt;KeyList&gt; with &lt;Key1&gt;... each; the name and
     * url are escaped twice, as the speaker escapes them once more inside the XML.
     */
    public static String keyList(List<b> keys) {
        // Keys are numbered from 1 by list index, so index 0 becomes Key1. PicUrl, Metadata and
        // Source are escaped only once.
        StringBuilder sb = new StringBuilder("<KeyList>");
        for (int i = 0; i < keys.size(); i++) {
            b key = keys.get(i);
            sb.append("<Key").append(i + 1).append('>')
                    .append("<Name>").append(escape(escape(key.a))).append("</Name>")
                    .append("<Url>").append(escape(escape(key.b))).append("</Url>")
                    .append("<PicUrl>").append(escape(key.c)).append("</PicUrl>")
                    .append("<Metadata>").append(escape(key.d)).append("</Metadata>")
                    .append("<Source>").append(escape(key.e)).append("</Source>")
                    .append("</Key").append(i + 1).append('>');
        }
        // An empty list yields "<KeyList></KeyList>".
        return sb.append("</KeyList>").toString();
    }

    /**
     * A null field becomes an empty element. "&" is replaced first, so the entities made for "<"
     * and ">" are not escaped again in the same pass; applied twice, "a<b" becomes "a&lt;b" and
     * then "a&amp;lt;b".
     */
    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
