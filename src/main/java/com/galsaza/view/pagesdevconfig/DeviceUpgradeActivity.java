/*
 * Drives a device firmware upgrade screen with three stages (download, update, reboot), each shown
 * by a progress bar, a percent label, a stage label and an icon, plus a progress wheel and a hint
 * line. onCreate builds the views and colors, reads the default device from WAApplication, and
 * derives an upgrade mode from the device's detail fields. If a device is present, it starts the
 * flow with UpgradeAction.queryStatus using downloadListener. The static helpers take the activity
 * as a parameter and either post a task on uiHandler or queue one through runOnUiThread. Teardown
 * is shared by stopUpgrade and onDestroy, and the handler-based helpers check uiHandler, which
 * teardown sets to null.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.resources.DrawableTintUtil;
import com.views.view.progress.ProgressWheel;
import com.galsaza.KaYo.R;
import com.galsaza.action.upgrade.DownloadListener;
import com.galsaza.action.upgrade.UpdateListener;
import com.galsaza.action.upgrade.UpgradeAction;
import com.galsaza.app.AppSession;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.devicelist.DeviceListModel;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareDownloader2;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.dlg.ConfirmDialog;

import java.io.File;
import java.io.IOException;

public class DeviceUpgradeActivity extends Activity {
	/**
	 * Computed once when the class loads: the external storage root plus "/wm". onCreate passes it
	 * to FirmwareDownloader2.
	 */
	private static final String firmwareDir = Environment.getExternalStorageDirectory()
	        .getAbsolutePath() + "/wm";
	    Drawable rebootIconBar;
	    private Drawable downloadIconRim;
	    private Drawable updateIconRim;
	    private Drawable rebootIconRim;
	    private RelativeLayout rootLayout;
	    private LinearLayout contentLayout;
	    ConfirmDialog loadingDialog;
	    /**
	     * Set to true at the start of both teardown paths, before any timer or handler is stopped.
	     */
	    boolean destroyed;
	    /**
	     * Written only by markRebootRequested.
	     */
	    boolean rebootRequested;
	    ProgressTimer progressTimer;
	    SlowTimer slowTimer;
	    FinishTimer finishTimer;
	    Resources resources;
		FirmwareDownloader2 firmwareUpdater;
		private LinearLayout progressLayout;
		private TextView titleText;
		private TextView downloadText;
		private TextView updateText;
		private TextView rebootText;
		TextView downloadPercent;
		TextView updatePercent;
		TextView rebootPercent;
		TextView hintText;
		ProgressBar downloadProgress;
		ProgressBar updateProgress;
		ProgressBar rebootProgress;
		ImageView downloadIcon;
		ImageView updateIcon;
		ImageView rebootIcon;
		private ImageView backgroundImage;
		ProgressWheel progressWheel;
		private Button backButton;
		Drawable downloadIconText;
		Drawable updateIconText;
		Drawable rebootIconText;
		Drawable downloadIconBar;
	    Drawable updateIconBar;
	    String displayName = "";
	    String deviceId = "";
	    String newFirmwareVersion = "";
	    String newMcuVersion = "";
	    /**
	     * Derived in onCreate: 1 when a new firmware is flagged, 2 when the MCU version does not
	     * start with "0", 3 when both hold, 4 for a backup build, and 0 otherwise or when no
	     * device is present.
	     */
	    int upgradeMode = 0;
	    /**
	     * Latched to true the first time onUpdateProgress sees 95 or more, so the finish timers
	     * start only once. markAlmostDone can also set it.
	     */
	    boolean almostDone = false;
	    long startTime = 0;
	    float progressValue = 0.0F;
	    /**
	     * Teardown sets this to null. The post helpers and onUpdateProgress test it before
	     * posting, so nothing more is queued on it after that.
	     */
	    Handler uiHandler = new UpgradeHandler(this);
	    /**
	     * Set by showError before its task is queued, so a reader sees the flag even before
	     * ErrorTask has run.
	     */
	    boolean errorShown = false;
	    final DownloadListener downloadListener = new DeviceDownloadListener(this);
	    final UpdateListener updateListener = new DeviceUpdateListener(this);
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.act_device_upgrade);

	        // The FirmwareDownloader2 constructor can throw IOException. In that case the trace is
	        // printed, firmwareUpdater stays null, and both teardown paths skip stopping it.
	        try {
	        	if (firmwareUpdater == null) {
	                    firmwareUpdater = new FirmwareDownloader2(new File(firmwareDir));
	                    }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Strings and colors are read from the application's Resources, not from this
	        // activity's.
	        resources = WAApplication.instance.getResources();
	        // The three timers are created here and hold this activity. Teardown cancels only
	        // progressTimer and slowTimer; finishTimer just has its running flag cleared.
	        progressTimer = new ProgressTimer(this);
	        slowTimer = new SlowTimer(this);
	        finishTimer = new FinishTimer(this);

	        titleText = (TextView) findViewById(R.id.vtxt1);
	        backButton = (Button) findViewById(R.id.btn_back);
	        rootLayout = (RelativeLayout) findViewById(R.id.vlayout1);
	        contentLayout = (LinearLayout) findViewById(R.id.context);
	        backgroundImage = (ImageView) findViewById(R.id.vbg);
	        hintText = (TextView) findViewById(R.id.hint);
	        progressWheel = (ProgressWheel) findViewById(R.id.id_progresswheel);
	        progressLayout = (LinearLayout) findViewById(R.id.vlayout4_1);

	        downloadText = (TextView) findViewById(R.id.id_txt_download);
	        updateText = (TextView) findViewById(R.id.id_txt_update);
	        rebootText = (TextView) findViewById(R.id.id_txt_reboot);

	        downloadIcon = (ImageView) findViewById(R.id.id_img_download);
	        updateIcon = (ImageView) findViewById(R.id.id_img_update);
	        rebootIcon = (ImageView) findViewById(R.id.id_img_reboot);

	        downloadPercent = (TextView) findViewById(R.id.id_txt_download_precent);
	        updatePercent = (TextView) findViewById(R.id.id_txt_update_precent);
	        rebootPercent = (TextView) findViewById(R.id.id_txt_reboot_precent);

	        downloadProgress = (ProgressBar) findViewById(R.id.pg_download);
	        updateProgress = (ProgressBar) findViewById(R.id.pg_update);
	        rebootProgress = (ProgressBar) findViewById(R.id.pg_reboot);

	        // Background and secondary layers use the same dark gray, so only the white progress
	        // layer stands out.
	        int secondaryProgressColor = resources.getColor(R.color.dark_gray);
	        int backgroundColor = resources.getColor(R.color.dark_gray);
	        int progressColor = resources.getColor(R.color.white);

	        if (downloadProgress != null) {
	            downloadProgress.setMax(100);
	            downloadProgress.setProgress(0);
	            // Layer order is background, secondary, progress, and the setId calls let
	            // ProgressBar find each layer. The ScaleDrawable scales width only (1
	            // horizontally, -1 vertically), so progress 40 of max 100 gives level 4000 of
	            // 10000 and draws the left 40% in white.
	            ColorDrawable progressColorDrawable = new ColorDrawable(backgroundColor);
	            ColorDrawable secondaryProgressColorDrawable = new ColorDrawable(secondaryProgressColor);
	            ScaleDrawable scaleDrawable = new ScaleDrawable(new ColorDrawable(progressColor), Gravity.LEFT, 1, -1);

	            LayerDrawable abc = new LayerDrawable(
	                    new Drawable[]{progressColorDrawable, secondaryProgressColorDrawable, scaleDrawable});
	            abc.setId(0, android.R.id.background);
	            abc.setId(1, android.R.id.secondaryProgress);
	            abc.setId(2, android.R.id.progress);

	            // Copy the sizes.
	            Rect rect = downloadProgress.getProgressDrawable().getBounds();
	            downloadProgress.setProgressDrawable(abc);
	            downloadProgress.getProgressDrawable().setBounds(rect);
	        }

	        // Same three-layer drawable as the download bar, built separately so the bars do not
	        // share one drawable.
	        if (updateProgress != null) {
	            updateProgress.setMax(100);
	            updateProgress.setProgress(0);
	            ColorDrawable progressColorDrawable = new ColorDrawable(backgroundColor);
	            ColorDrawable secondaryProgressColorDrawable = new ColorDrawable(secondaryProgressColor);
	            ScaleDrawable scaleDrawable = new ScaleDrawable(new ColorDrawable(progressColor), Gravity.LEFT, 1, -1);

	            LayerDrawable abc = new LayerDrawable(
	                    new Drawable[]{progressColorDrawable, secondaryProgressColorDrawable, scaleDrawable});
	            abc.setId(0, android.R.id.background);
	            abc.setId(1, android.R.id.secondaryProgress);
	            abc.setId(2, android.R.id.progress);

	            // Copy the sizes.
	            Rect rect = updateProgress.getProgressDrawable().getBounds();
	            updateProgress.setProgressDrawable(abc);
	            updateProgress.getProgressDrawable().setBounds(rect);
	        }

	        // Same setup again, for the reboot bar.
	        if (rebootProgress != null) {
	            rebootProgress.setMax(100);
	            rebootProgress.setProgress(0);
	            ColorDrawable progressColorDrawable = new ColorDrawable(backgroundColor);
	            ColorDrawable secondaryProgressColorDrawable = new ColorDrawable(secondaryProgressColor);
	            ScaleDrawable scaleDrawable = new ScaleDrawable(new ColorDrawable(progressColor), Gravity.LEFT, 1, -1);

	            LayerDrawable abc = new LayerDrawable(
	                    new Drawable[]{progressColorDrawable, secondaryProgressColorDrawable, scaleDrawable});
	            abc.setId(0, android.R.id.background);
	            abc.setId(1, android.R.id.secondaryProgress);
	            abc.setId(2, android.R.id.progress);

	            // Copy the sizes.
	            Rect rect = rebootProgress.getProgressDrawable().getBounds();
	            rebootProgress.setProgressDrawable(abc);
	            rebootProgress.getProgressDrawable().setBounds(rect);
	        }

	        // Set up as a bare waiting dialog: it cannot be cancelled, its button row is gone and
	        // its message is empty. It is only configured here, not shown.
	        loadingDialog = new ConfirmDialog(this);
	        loadingDialog.setCancelable(false);
	        loadingDialog.buttonLayout.setVisibility(View.GONE);
	        loadingDialog.messageView.setText("");

	        // With no default device, the else branch shows the unavailable state and an offline
	        // hint, and no status query is made.
	        DeviceInfo devInfo = WAApplication.instance.defaultDevice;
	        if (devInfo != null) {
	            // Enabled before the mode is chosen. The backup-build check below turns it off
	            // again.
	            UpgradeAction.enabled = true;

	            boolean isFirmwareNew = devInfo.detail.updateEnabled.equals("1") ? true : false;

	            if (isFirmwareNew) {
	                upgradeMode = 1;
	                newFirmwareVersion = devInfo.detail.newVersion;
	            }

	            // The checks run in sequence and each later match overwrites upgradeMode. For
	            // example, updateEnabled "1" with mcuVersion "0.3" gives 1, while mcuVersion "2.1"
	            // gives 2 here and then 3 below.
	            if (!devInfo.detail.mcuVersion.startsWith("0")) {
	                upgradeMode = 2;
	                newMcuVersion = devInfo.detail.mcuVersion;
	            }

	            // Re-stores both versions for the combined mode; they already hold the values set
	            // by the two checks above.
	            if (isFirmwareNew && !devInfo.detail.mcuVersion.startsWith("0")) {
	                upgradeMode = 3;
	                newFirmwareVersion = devInfo.detail.newVersion;
	                newMcuVersion = devInfo.detail.mcuVersion;
	            }

	            // A backup build overrides whatever mode was chosen and disables UpgradeAction.
	            if (devInfo.detail.buildType.equals("backup")) {
	                upgradeMode = 4;
	                UpgradeAction.enabled = false;
	            }

	            deviceId = devInfo.uuid;
	            displayName = devInfo.name;
	            // A name that is empty or only whitespace falls back to the SSID. If that is blank
	            // too, the display name becomes "".
	            if (displayName.trim().length() == 0) {
	                displayName = devInfo.ssid;
	                if (displayName.trim().length() == 0) {
	                    displayName = "";
	                }
	            }

	            // The available state is queued before the status query is issued with the device
	            // IP.
	            runOnUiThread(new DeviceStateTask(this, true));

	            UpgradeAction.queryStatus(devInfo.ip, downloadListener);
	        } else {
	            runOnUiThread(new DeviceStateTask(this, false));
	            displayName = "";
	            String offlineStr = resources.getString(R.string.dev_offline_hint);

	            runOnUiThread(new HintTask(this, offlineStr));
	        }

	        // The back button's handler is attached in both branches, whether or not a device was
	        // found.
	        backButton.setOnClickListener(new BackClickListener(this));

	        progressLayout.setVisibility(View.VISIBLE);
	        progressWheel.setMaxProgressStandard(100);
	        titleText.setText(resources.getString(R.string.title_dev_update).toUpperCase());
	     
	        
	        // Each stage icon is tinted three ways (rim, text, bar). Only the rim variants are
	        // applied below; the text and bar variants are kept in fields.
	        Drawable downloadIconSource = getResources().getDrawable(R.drawable.fwupdateflow_updateprocess_002);
            Drawable updateIconSource = getResources().getDrawable(R.drawable.fwupdateflow_updateprocess_005);
            Drawable rebootIconSource = getResources().getDrawable(R.drawable.fwupdateflow_updateprocess_008);
            Drawable backgroundIconSource = getResources().getDrawable(R.drawable.fwupdateflow_updateprocess_001_an);

            Drawable backgroundIconLoaded = tintDrawable(backgroundIconSource, ThemeColors.COLOR_BAR);

            if (downloadIconSource != null) {
                downloadIconRim = tintDrawable(downloadIconSource, ThemeColors.COLOR_RIM);
                downloadIconText = tintDrawable(downloadIconSource, ThemeColors.COLOR_TEXT);
                downloadIconBar = tintDrawable(downloadIconSource, ThemeColors.COLOR_BAR);
            }

            if (updateIconSource != null) {
                updateIconRim = tintDrawable(updateIconSource, ThemeColors.COLOR_RIM);
                updateIconText = tintDrawable(updateIconSource, ThemeColors.COLOR_TEXT);
                updateIconBar = tintDrawable(updateIconSource, ThemeColors.COLOR_BAR);
            }

            if (rebootIconSource != null) {
                rebootIconRim = tintDrawable(rebootIconSource, ThemeColors.COLOR_RIM);
                rebootIconText = tintDrawable(rebootIconSource, ThemeColors.COLOR_TEXT);
                rebootIconBar = tintDrawable(rebootIconSource, ThemeColors.COLOR_BAR);
            }

            // Only whether bgPath is null matters: the non-null branch loads the drawable by its
            // resource id, not by the string.
            Drawable selectedGradient = null;
            String bgPath = AppFlags.PLAIN_BACKGROUND ?
                    null : "launchflow_launchimage_001_an";

            if (bgPath == null) {
                selectedGradient = new ColorDrawable(ThemeColors.BACKGROUND_COLOR);
            } else {
                selectedGradient = WAApplication.instance.getResources().getDrawable(R.drawable.launchflow_launchimage_001_an);
            }

            contentLayout.setBackground(selectedGradient);
            rootLayout.setBackgroundColor(ThemeColors.HEADER_BACKGROUND);
            titleText.setTextColor(ThemeColors.TITLE_COLOR);
            hintText.setTextColor(ThemeColors.COLOR_BAR);

            if (backgroundIconLoaded != null && backgroundImage != null) {
                backgroundImage.setImageDrawable(backgroundIconLoaded);
            }

            progressWheel.setNotShowCircle(true);

            progressWheel.setBarColor(ThemeColors.COLOR_BAR);
            progressWheel.setRimColor(ThemeColors.COLOR_RIM);
            progressWheel.setTextColor(ThemeColors.COLOR_TEXT);

            // Default colors put every percent and stage label in the bar color. The skin branches
            // below may recolor them.
            downloadPercent.setTextColor(ThemeColors.COLOR_BAR);
            updatePercent.setTextColor(ThemeColors.COLOR_BAR);
            rebootPercent.setTextColor(ThemeColors.COLOR_BAR);

            downloadText.setTextColor(ThemeColors.COLOR_BAR);
            updateText.setTextColor(ThemeColors.COLOR_BAR);
            rebootText.setTextColor(ThemeColors.COLOR_BAR);

            if (downloadIconRim != null && downloadIcon != null) {
                downloadIcon.setImageDrawable(downloadIconRim);
            }

            if (updateIconRim != null && updateIcon != null) {
                updateIcon.setImageDrawable(updateIconRim);
            }

            if (rebootIconRim != null && rebootIcon != null) {
                rebootIcon.setImageDrawable(rebootIconRim);
            }

            // The custom skin wins over SHOW_NO_TITLE, which applies only when customSkin is
            // false. In both custom cases the hint takes the rim color and the wheel switches to
            // bar-colored text on a text-colored rim.
            if (AppConfig.customSkin) {
                // The -1 here is always replaced: the gradient branch sets COLOR_TEXT and the
                // other branch sets COLOR_RIM.
                int textColor = -1;
                Drawable aniamteDrawable = null;
                if (AppConfig.custom_isGradient) {
                    textColor = ThemeColors.COLOR_TEXT;
                    Drawable source = DrawableLoader.loadDrawable("fwupdateflow_updateprocess_001_an");
                    // tintDrawable returns null for a null source, so if the named drawable cannot
                    // be loaded, the background image keeps the icon set earlier.
                    Drawable tinted = tintDrawable(source, ThemeColors.COLOR_RIM);
                    if (tinted != null) {
                        aniamteDrawable = tinted;
                    }
                    
                    if (aniamteDrawable != null && backgroundImage != null) {
                        backgroundImage.setImageDrawable(aniamteDrawable);
                    }
                } else {
                    textColor = ThemeColors.COLOR_RIM;
                }
                
                hintText.setTextColor(ThemeColors.COLOR_RIM);
                
                progressWheel.setTextColor(ThemeColors.COLOR_BAR);
                progressWheel.setRimColor(ThemeColors.COLOR_TEXT);

                downloadPercent.setTextColor(textColor);
                updatePercent.setTextColor(textColor);
                rebootPercent.setTextColor(textColor);

                downloadText.setTextColor(textColor);
                updateText.setTextColor(textColor);
                rebootText.setTextColor(textColor);
                
            } else if (AppConfig.SHOW_NO_TITLE) {
                downloadPercent.setTextColor(ThemeColors.COLOR_TEXT);
                updatePercent.setTextColor(ThemeColors.COLOR_TEXT);
                rebootPercent.setTextColor(ThemeColors.COLOR_TEXT);

                downloadText.setTextColor(ThemeColors.COLOR_TEXT);
                updateText.setTextColor(ThemeColors.COLOR_TEXT);
                rebootText.setTextColor(ThemeColors.COLOR_TEXT);
            }
	        
	        // Registered here and removed in stopUpgrade and in onDestroy.
	        AppSession.attach(this);

         }

	    // Wraps the drawable and tints it with the given color; null if it can't be wrapped.
	    private static Drawable tintDrawable(Drawable source, int color) {
	        if (source == null) {
	            return null;
	        }
	        Drawable wrapped = DrawableTintUtil.wrap(source);
	        if (wrapped != null) {
	            DrawableCompat.setTint(wrapped, color);
	        }
	        return wrapped;
	    }

	    /**
	     * Safe to call from any thread: it sets the flag on the caller's thread and hands the
	     * message to the UI thread.
	     */
	    static void showError(DeviceUpgradeActivity activity, String message) {
	        activity.errorShown = true;
	        activity.runOnUiThread(new ErrorTask(activity, message));
	    }

	    /**
	     * Same teardown as onDestroy, including removal from AppSession. destroyed is set first so
	     * pending tasks can see it. FirmwareUpdater.stopped is reset to false for the next run.
	     * The handler is set to null, so later post helpers become no-ops.
	     */
	    static void stopUpgrade(DeviceUpgradeActivity activity) {
	        activity.destroyed = true;
	        WAApplication.paused = false;
	        if (activity.progressTimer != null) {
	            activity.progressTimer.cancel();
	        }
	        if (activity.slowTimer != null) {
	            activity.slowTimer.cancel();
	        }
	        // finishTimer is not cancelled, only marked not running. It is built in onCreate, so
	        // this needs onCreate to have run.
	        activity.finishTimer.running = false;
	        UpgradeAction.enabled = false;
	        FirmwareUpdater.stopped = false;
	        if (activity.firmwareUpdater != null) {
	            activity.firmwareUpdater.stop();
	            activity.firmwareUpdater = null;
	        }
	        if (activity.uiHandler != null) {
	            // Runnables queued through post() carry a what of 0, so removeMessages(0) also
	            // drops progress tasks still waiting on the queue.
	            activity.uiHandler.removeMessages(0);
	            activity.uiHandler.removeMessages(100);
	            activity.uiHandler = null;
	        }
	        AppSession.detach(activity);
	    }

	    /**
	     * Uses runOnUiThread, not uiHandler, so it still queues the unavailable state after
	     * teardown.
	     */
	    static void showDeviceUnavailable(DeviceUpgradeActivity activity) {
	        activity.runOnUiThread(new DeviceStateTask(activity, false));
	    }

	    static void showHint(DeviceUpgradeActivity activity, String hint) {
	        activity.runOnUiThread(new HintTask(activity, hint));
	    }

	    /**
	     * Posts the download percentage only while uiHandler is set, that is, until a teardown
	     * path has run.
	     */
	    static void postDownloadProgress(DeviceUpgradeActivity activity, int progress) {
	        if (activity.uiHandler != null && activity != null) {
	            activity.uiHandler.post(new DownloadProgressTask(activity, progress));
	        }
	    }

	    /**
	     * Does nothing when there is no default device. Otherwise its uuid is removed from
	     * DeviceManager2 and the service registry before the device list model refreshes.
	     */
	    static void removeDevice() {
	        DeviceInfo devInfo = WAApplication.instance.defaultDevice;
	        if (devInfo != null) {
	            String uuid = devInfo.uuid;
	            DeviceManager2.getInstance().removeDevice(uuid);
	            WAApplication.serviceRegistry.removeDevice(uuid);
	            DeviceListModel.getInstance().refresh();
	        }
	    }

	    /**
	     * For example, 50 restarts slowTimer and posts the UI update. The first 95 starts
	     * finishTimer and progressTimer, cancels slowTimer and latches almostDone. A later 97 only
	     * posts the UI update. A value below 95 still restarts slowTimer even after almostDone.
	     */
	    static void onUpdateProgress(DeviceUpgradeActivity activity, int progress) {
	        if (activity != null) {
	            // Below 95% the stall timer restarts; from 95% on the finish timers take over once.
	            if (progress < 95 && activity.slowTimer != null) {
	                activity.slowTimer.cancel();
	                activity.slowTimer.start();
	            } else if (progress >= 95 && !activity.almostDone) {
	                activity.finishTimer.start();
	                if (activity.progressTimer != null) {
	                    activity.progressTimer.start();
	                }
	                if (activity.slowTimer != null) {
	                    activity.slowTimer.cancel();
	                }
	                activity.almostDone = true;
	            }
	            if (activity.uiHandler != null) {
	                activity.uiHandler.post(new UpdateProgressTask(activity, progress));
	            }
	        }
	    }

	    /**
	     * Queues the reboot percentage only while uiHandler is set.
	     */
	    static void postRebootProgress(DeviceUpgradeActivity activity, int progress) {
	        if (activity.uiHandler != null && activity != null) {
	            activity.uiHandler.post(new RebootProgressTask(activity, progress));
	        }
	    }

	    /**
	     * Queues a progress wheel value only while uiHandler is set.
	     */
	    static void postWheelProgress(DeviceUpgradeActivity activity, int progress) {
	        if (activity.uiHandler != null && activity != null) {
	            activity.uiHandler.post(new WheelProgressTask(activity, progress));
	        }
	    }

	    /**
	     * Always returns true after setting the flag.
	     */
	    static boolean markRebootRequested(DeviceUpgradeActivity activity) {
	        activity.rebootRequested = true;
	        return true;
	    }

	    /**
	     * Always returns true. Setting almostDone here also stops onUpdateProgress from starting
	     * the finish timers later.
	     */
	    static boolean markAlmostDone(DeviceUpgradeActivity activity) {
	        activity.almostDone = true;
	        return true;
	    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	        // HOME key events are consumed and never reach the view hierarchy; every other key
	        // goes through normal dispatch.
	        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
	            return true;
	        }
	        return super.dispatchKeyEvent(event);
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returns false for every key without calling super, so Activity's own key-down
	        // handling is skipped.
	        return false;
	    }

	    @Override
	    protected void onDestroy() {
	        // Same steps as stopUpgrade, and super.onDestroy runs last, after the activity has
	        // left AppSession. Running both paths repeats harmless work, since each step checks
	        // for null or only resets flags.
	        destroyed = true;
	        WAApplication.paused = false;
	        if (progressTimer != null) {
	            progressTimer.cancel();
	        }
	        if (slowTimer != null) {
	            slowTimer.cancel();
	        }
	        finishTimer.running = false;

	        UpgradeAction.enabled = false;
	        FirmwareUpdater.stopped = false;
	        if (firmwareUpdater != null) {
	            firmwareUpdater.stop();
	            firmwareUpdater = null;
	        }

	        if (uiHandler != null) {
	            uiHandler.removeMessages(0);
	            uiHandler.removeMessages(100);
	            uiHandler = null;
	        }

	        AppSession.detach(this);
	        super.onDestroy();
	    }


}
