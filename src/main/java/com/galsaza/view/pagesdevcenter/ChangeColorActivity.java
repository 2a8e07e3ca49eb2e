/*
 * Shows the speaker light's current colour as a "#RRGGBB" label and a swatch, and lists named
 * colours to pick from. The list shows R.array.light_color_names, while the tapped row's index
 * picks the value from R.array.light_color_values, so the two arrays must be in the same order and
 * of the same length. Every successful set is followed by readColor, so the screen shows what the
 * speaker reports back rather than what was picked.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;

/**
 * The colour of the speaker's light: the current one (getLightColor, "RRGGBB") and a choice of
 * colours, sent with setLightColor.
 */
public class ChangeColorActivity extends Activity implements AdapterView.OnItemClickListener {
    DeviceInfo device;
    View colorView;
    TextView colorText;
    /**
     * Colour values that run parallel to the list rows' names and are indexed by row position.
     */
    String[] colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_color);
        device = WAApplication.instance.defaultDevice;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.light_color_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        colorView = findViewById(R.id.vcolor);
        colorText = (TextView) findViewById(R.id.vcolor_name);
        colors = getResources().getStringArray(R.array.light_color_values);
        ListView list = (ListView) findViewById(R.id.vlist);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.light_color_names)));
        list.setOnItemClickListener(this);
        readColor();
    }

    void readColor() {
        HttpHelper.get(String.format("http://%s/httpapi.asp?command=getLightColor", device.ip), new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Trimming drops surrounding whitespace, which would otherwise end up in the label
                // and make Color.parseColor fail.
                showColor(content.trim());
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showToast(ChangeColorActivity.this, getString(R.string.light_color_failed));
            }
        });
    }

    /**
     * The label always shows the raw text; only the swatch depends on parsing. "FF8800" gives an
     * orange swatch, while "ZZ0000" makes Color.parseColor throw IllegalArgumentException, which
     * leaves the swatch transparent.
     */
    void showColor(String rgb) {
        colorText.setText("#" + rgb);
        try {
            colorView.setBackgroundColor(Color.parseColor("#" + rgb));
        } catch (IllegalArgumentException e) {
            colorView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value goes into the URL unescaped after "setLightColor:", so array entries are
        // written as plain hex digits without "#".
        final String rgb = colors[position];
        HttpHelper.get(String.format("http://%s/httpapi.asp?command=setLightColor:%s", device.ip, rgb), new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                readColor();
            }

            @Override
            public void onFailure(Throwable error) {
                WAApplication.instance.showToast(ChangeColorActivity.this, getString(R.string.light_color_failed));
            }
        });
    }
}
