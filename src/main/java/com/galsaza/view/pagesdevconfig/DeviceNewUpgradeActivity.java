/*
 * Runs the newer firmware upgrade screen: onCreate builds the views, then hands the default device
 * to FirmwareUpgradeManager with a listener whose codes are replayed on the main thread into
 * showProgress. Codes 0 and 1 move the bar and the state line; 2, -1, -2 and -3 end the run
 * through showResult, which sets over. While over is false every key is swallowed, and onDestroy
 * stops the manager whatever the state.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;

import config.ThemeColors;

/**
 * The firmware upgrade screen: FirmwareUpgradeManager upgrades the default device and this screen
 * shows its codes (ProgressListener): the progress while the speaker fetches and writes its image
 * and restarts, then the result. Keys cannot leave the screen while the upgrade runs; once it is
 * over, the done button closes it.
 */
public class DeviceNewUpgradeActivity extends Activity {
    FirmwareUpgradeManager upgradeManager;
    TextView titleText;
    TextView stateText;
    TextView percentText;
    ProgressBar progressBar;
    Button doneButton;
    String displayName = "";
    String newVersion = "";
    /**
     * Set once by showResult; after that showProgress drops every code and keys work again.
     */
    boolean over = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_device_new_upgrade);
        titleText = (TextView) findViewById(R.id.vtitle);
        stateText = (TextView) findViewById(R.id.vstate);
        percentText = (TextView) findViewById(R.id.vpercent);
        progressBar = (ProgressBar) findViewById(R.id.pg_upgrade);
        doneButton = (Button) findViewById(R.id.vdone);
        findViewById(R.id.vheader).setBackgroundColor(ThemeColors.headerBackground);
        titleText.setTextColor(ThemeColors.titleColor);
        titleText.setText(getString(R.string.title_dev_update).toUpperCase());
        progressBar.setMax(100);
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new DoneClickListener());

        // Created before the device check so that onDestroy always has a manager to stop, even
        // when no upgrade was started.
        upgradeManager = new FirmwareUpgradeManager(this);
        DeviceInfo device = WAApplication.instance.defaultDevice;
        if (device == null) {
            // With no default device the screen goes straight to its result and startUpgrade is
            // never called; the done button is the way out.
            showResult(getString(R.string.dev_offline_hint));
            return;
        }
        // A name of only blanks falls back to the SSID; the chosen name goes into the done
        // message.
        displayName = device.name.trim().length() > 0 ? device.name : device.ssid;
        // Read now because the done message for code 2 names this version.
        newVersion = device.detail.newVersion;
        stateText.setText(getString(R.string.upgrade_state_fetch));
        upgradeManager.startUpgrade(device, new UpgradeProgressListener());
    }

    /** Shows one code of the upgrade; on the main thread. */
    void showProgress(int code, int percent) {
        // Codes arriving after a result are dropped, so a late progress code cannot overwrite the
        // final message.
        if (over) {
            return;
        }
        if (code == 0) {
            progressBar.setProgress(percent);
            percentText.setText(percent + "%");
            // Code 0 carries the overall percent and the state line follows its thirds: 20 reads
            // fetching, 50 writing, 70 restarting.
            if (percent < 33) {
                stateText.setText(getString(R.string.upgrade_state_fetch));
            } else if (percent < 66) {
                stateText.setText(getString(R.string.upgrade_state_write));
            } else {
                stateText.setText(getString(R.string.upgrade_state_restart));
            }
        } else if (code == 1) {
            // Code 1 changes only the state line; the bar stays where it was.
            stateText.setText(getString(R.string.upgrade_state_restart));
        } else if (code == 2) {
            progressBar.setProgress(100);
            percentText.setText("100%");
            showResult(getString(R.string.upgrade_done, displayName, newVersion));
        } else if (code == -1) {
            showResult(getString(R.string.upgrade_failed));
        } else if (code == -2) {
            showResult(getString(R.string.upgrade_up_to_date));
        } else if (code == -3) {
            // Any code not listed here is ignored.
            showResult(getString(R.string.upgrade_timeout));
        }
    }

    private void showResult(String message) {
        over = true;
        stateText.setText(message);
        doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!over) {
            // Returning true consumes every key, back included, until the run is over.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Called on every exit, including after a finished run or when no upgrade was started.
        upgradeManager.stopUpgrade();
        WAApplication.paused = false;
        super.onDestroy();
    }

    /** Passes the manager's codes, which come on its threads, to the main thread. */
    final class UpgradeProgressListener implements ProgressListener {
        @Override
        public void onProgress(final int code, final int percent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(code, percent);
                }
            });
        }
    }

    final class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
