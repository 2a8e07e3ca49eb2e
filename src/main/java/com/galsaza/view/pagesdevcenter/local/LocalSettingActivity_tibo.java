/*
 * Shows an alternate settings screen as a list built from the list_setting string array, where
 * each row pairs a label with the same more-icon. onCreate fills the items list, creates
 * TiboSettingAdapter on this activity and attaches the back and item-click listeners. It then
 * calls AppSession.init and registers the activity as an Observer; onDestroy removes that
 * registration. update ignores every notification.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galsaza.KaYo.R;
import com.galsaza.app.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class LocalSettingActivity_tibo extends FragmentActivity implements Observer
{

    private ListView settingList;

    private BaseAdapter adapter;

    private ImageView backButton = null;

    /**
     * Setting labels in resource order; row i of items comes from settings[i].
     */
    String[] settings;

    private RelativeLayout headerLayout;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_local_settings_tibo);
        backButton = (ImageView) findViewById(R.id.vback);
        settings = getResources().getStringArray(R.array.list_setting);
        headerLayout = (RelativeLayout) findViewById(R.id.vheader);
        int settings_count = settings.length;

        settingList = (ListView) findViewById(R.id.vlist);
        // Each row map uses the key "setting" for the label text and the key "image" for a
        // drawable resource id.
        for (int i = 0; i < settings_count; i++)
        {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("setting", settings[i]);
            item.put("image", R.drawable.icon_local_more_n);
            items.add(item);
        }
        adapter = new TiboSettingAdapter(this);
        adapter = adapter;
        settingList.setAdapter(adapter);
        findViewById(R.id.vback).setOnClickListener(new TiboBackClickListener(this));
        settingList.setOnItemClickListener(new TiboItemClickListener(this));
        // init is called on every onCreate, before this activity is added as an observer.
        AppSession.init();
        AppSession.addObserver(this);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with addObserver in onCreate, so each created activity is removed again when
        // destroyed.
        AppSession.removeObserver(this);
    }

    /**
     * Field initializers run at construction, so this list already exists, empty, when onCreate
     * appends to it, even though it is declared below onCreate.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    @Override
    public void update(Observable observable, Object data)
    {
    }

}
