/*
 * Fetches the device status with DeviceCommands.getStatus, keeps it on the shared DeviceInfo, and
 * shows the router's name and the RSSI, turned into a percentage by percent, in both a label and a
 * bar. The same readStrength runs once on creation and again on each Refresh tap.
 */
package com.galsaza.view.pagesdevcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.PlayStatusListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;

/**
 * How well the speaker receives its Wi-Fi network: the signal the speaker reports, as a
 * percentage; Refresh asks again.
 */
public class WiFiStrengthActivity extends Activity {
    DeviceInfo device;
    TextView networkText;
    TextView strengthText;
    ProgressBar strengthBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wifi_strength);
        device = WAApplication.instance.defaultDevice;
        ((TextView) findViewById(R.id.vtitle)).setText(R.string.wifi_strength_title);
        findViewById(R.id.vback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        networkText = (TextView) findViewById(R.id.vnetwork);
        strengthText = (TextView) findViewById(R.id.vstrength);
        strengthBar = (ProgressBar) findViewById(R.id.vstrength_bar);
        findViewById(R.id.vrefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readStrength();
            }
        });
        readStrength();
    }

    void readStrength() {
        DeviceCommands.getStatus(device, new PlayStatusListener() {
            @Override
            public void onSuccess(String content, DeviceDetail detail) {
                // Stores the latest status on the default device object, so any other holder of
                // that DeviceInfo sees it too.
                device.detail = detail;
                // The rssi arrives as text and is trimmed before parsing, so " -65" becomes -65
                // and then 63 percent.
                int percent = percent(Integer.parseInt(detail.rssi.trim()));
                // The SSID is passed through DeviceNameUtils.decodeName before it is shown.
                networkText.setText(com.galsaza.utils.DeviceNameUtils.decodeName(detail.routerSsid));
                strengthText.setText(getString(R.string.wifi_strength_value, percent));
                strengthBar.setProgress(percent);
            }

            @Override
            public void onError(Throwable error) {
                // On failure only the value label changes; the bar and the network name keep their
                // last values.
                strengthText.setText(R.string.wifi_strength_unknown);
            }
        });
    }

    /**
     * The signal in dBm as a percentage, as the About screen shows it: -50 and above is 100,
     * -80 to -51 give 24 to 99, -90 to -81 give 0 to 23, below -90 is 0.
     */
    static int percent(int rssi) {
        if (rssi >= -50) {
            return 100;
        } else if (rssi >= -80) {
            // Integer division truncates: -70 gives 10*26/10+24 = 50, and -51 gives 29*26/10+24 =
            // 99.
            return (rssi + 80) * 26 / 10 + 24;
        } else if (rssi >= -90) {
            // -85 gives 5*26/10 = 13.
            return (rssi + 90) * 26 / 10;
        }
        return 0;
    }
}
