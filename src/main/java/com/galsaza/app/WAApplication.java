/*
 * Application object that sets global flags at startup and starts the background machinery: a 3000
 * ms NetworkCheckTask timer, a 5000 ms BackgroundPollTask timer, the UPnP controller with its
 * ServiceRegistry, a connectivity receiver, a repeating 10000 ms alarm broadcast, three services
 * and a bitmap LRU cache. The static instance, set first in onCreate, is how the tasks, runnables
 * and activities reach this shared state. NetworkCheckTask takes and releases the multicast lock
 * through two methods guarded by a ReentrantLock. Toast helpers share a 2000 ms throttle, and the
 * one progress dialog goes through ProgressDialogRunnable. shutdownApp stops what onCreate
 * started, then exits the process.
 */
package com.galsaza.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;

import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import com.iflytek.cloud.SpeechUtility;
import com.loopj.android.http.AsyncHttpClient;
import com.galsaza.action.LaunchAction;
import com.galsaza.action.dlna.DlnaConfig;
import com.galsaza.action.log.catlog.LogCatService;
import com.galsaza.action.log.init.LogInitializer;
import com.galsaza.action.player.PlayerState;
import com.galsaza.storage.ConfigDatabaseHelper;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.UpnpServerManager;
import com.galsaza.model.store.DataStore;
import com.galsaza.service.PingService;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.service.ServiceRegistry;
import com.galsaza.service.UpnpController;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.service.ipscan.IPScanService;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareDownloadService;
import com.galsaza.utils.NetUtils;
import com.galsaza.utils.FileUtils;
import com.galsaza.view.dlg.LoadingDialog;
import com.galsaza.view.dlg.AppToast;
import com.galsaza.view.pagesmsccontent.floatingwindow.FloatingWindowService;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.teleal.cling.android.AndroidUpnpService;

public class WAApplication extends Application {
	public static boolean initialized = false;
	/**
	 * handle to the application's resources; may be useful for avoiding string
	 * literals in the code; set in onCreate()
	 */
	public static Resources appResources = null;

	public static String unusedString;

	/**
	 * Opened in onCreate through ConfigDatabaseHelper and closed by closeResources.
	 */
	public SQLiteDatabase database;
	/**
	 * application level handle to the rest client; initialized in onCreate()
	 */
	public AsyncHttpClient httpClient;
	/**
	 * Created, given the registry and started in onCreate; BackgroundPollTask calls search on it
	 * and closeResources stops it.
	 */
	public UpnpController upnpManager;
	/**
	 * handle to the service needed by Cling to do its work
	 */
	public AndroidUpnpService upnpService;

	public static int launchCount = 0;

	/**
	 * While true, NetworkCheckTask skips its background branch and releaseMulticastLock returns at
	 * once, so the lock stays held.
	 */
	public static boolean paused = false;
	/**
	 * true while the app process is in the foreground; updated by
	 * NetworkCheckTask
	 */
	public static boolean networkAvailable = true;
	/**
	 * set once the app has stayed in the background longer than the timeout
	 */
	public static boolean networkTimedOut = false;

	/**
	 * reference to the application object created on startup
	 */
	public static WAApplication instance;

	public static boolean debugMode = false;
	/**
	 * 字符串对照表
	 */
	public static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<String, String>();
	/**
	 * If a dialog (especially the progressDialog variable) might need to be
	 * accessed by a component of the UI, it should be created here and
	 * hand-off tracked by this object.
	 */
	LoadingDialog progressDialog = null;

	/**
	 * getCurrentPlayer looks up the player by this device's uuid; while it is null the player is
	 * null.
	 */
	public DeviceInfo currentDevice = null;
	/**
	 * reference the global storage registry
	 */
	public static ServiceRegistry serviceRegistry;

	public String userAgent = "";

	/**
	 * Runs NetworkCheckTask from time zero every 3000 ms; shutdownApp cancels it and sets it to
	 * null.
	 */
	private Timer pollTimer;

	private WifiManager wifiManager;

	/**
	 * Created on the first acquire; every read and write of it is under multicastLockGuard.
	 */
	private WifiManager.MulticastLock multicastLock;

	private ReentrantLock multicastLockGuard = new ReentrantLock();

	public DeviceInfo defaultDevice;

	/**
	 * Toast throttle shared by every toast path: a toast shows only when a request comes more than
	 * 2000 ms after lastShownTime.
	 */
	long lastRequestTime = 0L;
	/**
	 * Starts at creation time, so a toast requested 1500 ms after startup gives 1500, not above
	 * 2000, and is dropped.
	 */
	long lastShownTime = System.currentTimeMillis();

	private DeviceService listener = null;

	ConnectivityManager connectivityManager;

	public PlayerState playerState = null;

	/**
	 * Each unit makes BackgroundPollTask skip one 5000 ms tick instead of searching.
	 */
	int pollCounter = 0;

	public boolean notificationsEnabled = false;

	/**
	 * True while a slave's volume is set through its group's master, which is how slaves are
	 * reached: they answer no UPnP search of their own.
	 */
	public boolean slaveVolumeLocked = true;

	public boolean ready = false;

	public boolean wifiConnected = false;

	public boolean noInternet = false;

	public static HashMap<String, String> sharedValues = new HashMap<String, String>();

	public int screenTop = 0;

	public int screenWidth = 0;

	public int screenHeight = 0;

	public boolean started = false;

	public String deviceName;

	/**
	 * Set by acquireMulticastLock and cleared by releaseMulticastLock; BackgroundPollTask searches
	 * only while it is true.
	 */
	boolean wifiLockWanted = true;

	/**
	 * Registered in onCreate and unregistered in closeResources.
	 */
	BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

	/**
	 * Each showDelayedDialog call replaces this with a new thread without stopping the previous
	 * one.
	 */
	Thread dialogThread;

	/**
	 * Refreshed by acquireMulticastLock; NetworkCheckTask's background branch compares it with
	 * 56000 ms.
	 */
	long lastActivityTime = System.currentTimeMillis();

	Timer taskTimer = null;

	private final long networkTimeoutMs = 56000L;

	/**
	 * NetworkCheckTask counts foreground ticks with an available network here and resets it once
	 * it exceeds wifiRetryLimit, i.e. on every third such tick.
	 */
	static int wifiRetryCount = 0;
	static int wifiRetryLimit = 2;

	/**
	 * Matched by NetworkChangeReceiver; onCreate adds only the first two to the receiver's filter.
	 */
	public static String loadAudioImagesAction = "load_audio_images";
	public static String researchLoadAudioImagesAction = "research_load_audio_images";
	public static String restartUpnpServiceAction = "restart_upnpservice";
	private int counter = 0;

	public static boolean stopped = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before onCreate, so classes from secondary dex files can
		// load.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because the lines below and every task started here read
		// WAApplication.instance.
		instance = this;
		appResources = getResources();
		connectivityManager = (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		// set default in the application
		AppFlags.analyticsEnabled = true;
		AppFlags.voiceEnabled = true;
		AppFlags.cloudEnabled = true;
		AppFlags.pushEnabled = true;
		AppFlags.logEnabled = true;

		if (AppConfig.customBuild) {
			AppFlags.legacyMode = false;

		}

		// The mode string is fixed, so of the chain below only the near-field branch runs:
		// near-field on, far-field and the app mode off.
		String alexa = "nearfield";
		if (!("unconfiged".equals(alexa)) && !TextUtils.isEmpty(alexa) && !TextUtils.isEmpty(alexa.trim())) {
			if (alexa.equalsIgnoreCase("nearfield")) {
				AppFlags.nearfieldMode = true;
				AppFlags.farfieldMode = false;
				AppFlags.alexaAppMode = false;
			} else if (alexa.equalsIgnoreCase("farfield")) {
				AppFlags.nearfieldMode = false;
				AppFlags.farfieldMode = true;
				AppFlags.alexaAppMode = false;
			} else if (alexa.equalsIgnoreCase("farfieldappinalexa")) {
				AppFlags.nearfieldMode = false;
				AppFlags.farfieldMode = true;
				AppFlags.alexaAppMode = true;
			} else if (alexa.equalsIgnoreCase("nearfieldappinalexa")) {
				AppFlags.nearfieldMode = true;
				AppFlags.farfieldMode = false;
				AppFlags.alexaAppMode = true;
			} else if (alexa.equalsIgnoreCase("appinalexa")) {
				AppFlags.nearfieldMode = false;
				AppFlags.farfieldMode = false;
				AppFlags.alexaAppMode = true;
			}
		}

		// Fixed to "false", so speechEnabled always ends false here.
		String speech = "false";
		if (!("unconfiged".equals(speech)) && !TextUtils.isEmpty(speech) && !TextUtils.isEmpty(speech.trim())) {
			if (speech.equalsIgnoreCase("true")) {
				AppFlags.speechEnabled = true;
			} else if (speech.equalsIgnoreCase("false")) {
				AppFlags.speechEnabled = false;
			}
		}

		// Loaded in Application.onCreate, before any activity reads ThemeColors, such as
		// Splash2Activity's text color.
		ThemeColors.load();
		pollTimer = new Timer();
		// First run right away, with delay 0, then every 3000 ms on the timer's own thread.
		pollTimer.schedule(new NetworkCheckTask(instance), 0, 3000);

		// Log start
		LogInitializer logInitializer = LogInitializer.getInstance();
		logInitializer.init(getApplicationContext());
		// Log end

		if (AppFlags.overlayEnabled) {
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				if (Settings.canDrawOverlays(this)) {
					FloatingWindowService.refresh(false);
				}
			} else {
				FloatingWindowService.refresh(false);
			}

		}
		FileUtils.init();
		org.teleal.cling.support.c.a.f.c.a = DlnaConfig.create(this);
		database = ConfigDatabaseHelper.openDatabase(getApplicationContext());

		// initialize the application
		httpClient = new AsyncHttpClient();
		// Runs alongside the rest of onCreate.
		new SourceScanThread(instance).start();
		UpnpServerManager.getInstance().init(instance);
		upnpManager = new UpnpController(instance);
		serviceRegistry = new ServiceRegistry();
		// The registry is set before start; it is static so clearDeviceState can remove devices
		// from it.
		upnpManager.setRegistry(serviceRegistry);
		upnpManager.start();
		if (taskTimer == null)
			taskTimer = new Timer();
		// First poll after 1500 ms, then every 5000 ms; the null check keeps a timer that already
		// exists.
		taskTimer.schedule(new BackgroundPollTask(instance), 1500, 5000);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction(loadAudioImagesAction);
		intentFilter.addAction(researchLoadAudioImagesAction);
		instance.registerReceiver(connectivityReceiver, intentFilter);
		// Initial value; NetworkChangeReceiver updates it on later Wi-Fi connects.
		instance.noInternet = !NetUtils.isInternetAvailable();
		instance.started = true;
		instance.ready = false;
		if (AppFlags.overlayEnabled)
			SpeechUtility.createUtility(instance, "appid=IFLYTEK_APP_ID");

		long timems = System.currentTimeMillis();
		Intent mBroadcastIntent = new Intent();
		mBroadcastIntent.setAction("com.galsaza.TIMER_ACTION_REPEATING");
		// Request code 0 and the same action let shutdownApp rebuild an equal PendingIntent, so
		// alarmManager.cancel matches this alarm.
		PendingIntent intent = PendingIntent.getBroadcast(instance, 0, mBroadcastIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP alarm starting now and repeating every 10000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timems, 10000, intent);

		instance.startService(new Intent(instance, PingService.class));
		instance.startService(new Intent(instance, IPScanService.class));
		instance.startService(new Intent(instance, FirmwareDownloadService.class));

		// maxMemory in KB divided by 12, e.g. a 268435456-byte heap gives 262144 / 12 = 21845,
		// passed as BitmapLruCache's size.
		int memClass = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 12;
		bitmapCache = new BitmapLruCache(instance, memClass);

	}

	/**
	 * Refreshes lastActivityTime even when the lock is already held; acquiring only when not held
	 * keeps a single acquire outstanding on the platform lock, which is reference counted by
	 * default.
	 */
	public final void acquireMulticastLock() {
		lastActivityTime = System.currentTimeMillis();
		multicastLockGuard.lock();
		wifiLockWanted = true;
		if (multicastLock == null) {
			wifiManager = (WifiManager) getSystemService(instance.WIFI_SERVICE);
			multicastLock = wifiManager.createMulticastLock(getClass().getSimpleName());
		}
		if (!multicastLock.isHeld())
			multicastLock.acquire();
		multicastLockGuard.unlock();
	}

	/**
	 * First put wins: a key that is already cached keeps its bitmap.
	 */
	public final void cacheBitmap(String key, Bitmap bm) {
		if (getCachedBitmap(key) == null)
			bitmapCache.put(key, bm);
	}

	/**
	 * Recycles the bitmap unless it is already recycled, then drops the key; a key not in the
	 * cache changes nothing.
	 */
	public final void recycleBitmap(String key) {
		Bitmap bm = getCachedBitmap(key);
		if (bm != null) {
			if (!bm.isRecycled())
				bm.recycle();
			bitmapCache.remove(key);
		}
	}

	/**
	 * Database and receiver failures are ignored, e.g. IllegalArgumentException from unregistering
	 * a receiver that is not registered; upnpManager.stop() is not wrapped.
	 */
	public final void closeResources() {
		try {
			database.close();
		} catch (Exception e) {
		}
		upnpManager.stop();
		try {
			instance.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * True only when a running process whose name equals the package name has
	 * IMPORTANCE_FOREGROUND; a null process list gives false.
	 */
	public final boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)) {
				int imp = appProcess.importance;
			}
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes every double quote, not just the outer pair, then trims, e.g. ` "Home Net" ` becomes
	 * `Home Net`; null stays null.
	 */
	public static String stripQuotes(String value) {
		if (value == null)
			return null;
		value = value.replace("\"", "").trim();
		return value;
	}

	public static int getDefaultTimeout() {
		return 60;
	}

	/**
	 * Posts a ProgressDialogTask to the UI thread now and starts a thread that, after 1500 ms,
	 * posts a dismissal of the shared progress dialog.
	 */
	public final void showDelayedDialog(Activity activity, String message) {
		if (activity == null)
			return;
		if (instance.getApplicationContext() == null)
			return;
		dialogThread = null;
		dialogThread = new Thread(new DelayedDialogRunnable(instance, activity, message));
		dialogThread.start();
		activity.runOnUiThread(new ProgressDialogTask(instance, activity, message));
	}

	/**
	 * Off the main thread a ToastThread takes the request with context, which falls back to
	 * instance when activity is null; on the main thread the 2000 ms throttle is applied here
	 * directly.
	 */
	public final void showToast(Activity activity, String message) {
		ContextWrapper context = activity;
		if (activity == null)
			context = instance;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new ToastThread(instance, context, message).start();
		} else {
			instance.lastRequestTime = System.currentTimeMillis();
			if (instance.lastRequestTime - instance.lastShownTime > 2 * 1000) {
				instance.lastShownTime = System.currentTimeMillis();
				AppToast.create(message).show();
			}
		}
	}

	/**
	 * Same routing and throttle as showToast, but the toast is centered and a CenteredToastThread
	 * is used off the main thread.
	 */
	public final void showCenteredToast(Activity activity, String message) {
		ContextWrapper context = activity;
		if (activity == null)
			context = instance;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new CenteredToastThread(instance, context, message).start();
		} else {
			instance.lastRequestTime = System.currentTimeMillis();
			if (instance.lastRequestTime - instance.lastShownTime > 2 * 1000) {
				instance.lastShownTime = System.currentTimeMillis();
				AppToast.createWithGravity(message, Gravity.CENTER).show();
			}
		}
	}

	/**
	 * A null activity or application context means no dialog change at all; otherwise the show or
	 * hide runs on the activity's UI thread.
	 */
	public final void showProgressDialog(Activity activity, boolean show, String message) {
		if (activity == null)
			return;
		if (instance.getApplicationContext() == null)
			return;
		activity.runOnUiThread(new ProgressDialogRunnable(instance, show, message, activity));
	}

	/**
	 * Falls back to "No Version Name" if the package lookup fails.
	 */
	public final String getVersionName() {
		String verName = "No Version Name";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			verName = info.versionName;
		} catch (Exception e) {
		}
		return verName;
	}

	/**
	 * Keeps the text after the last dot, e.g. "x.y.player" gives "player"; a name without a dot is
	 * kept whole and a failed lookup gives a single space.
	 */
	public final String getPackageShortName() {
		String shrName = " ";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			String pkgName = info.applicationInfo.packageName;
			int n = pkgName.lastIndexOf(".");
			if (n != -1)
				pkgName = pkgName.substring(n + 1);
			shrName = pkgName;
		} catch (Exception e) {
			shrName = " ";
		}
		return shrName;
	}

	/**
	 * Gives -1 when the package lookup fails.
	 */
	public final int getVersionCode() {
		int ver = -1;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			ver = info.versionCode;
		} catch (Exception e) {
		}
		return ver;
	}

	/**
	 * Removes each device from serviceRegistry by uuid first, because the list comes from
	 * DeviceManager2, which is cleared afterward.
	 */
	public static synchronized void clearDeviceState() {
		List<DeviceInfo> list = DeviceManager2.getInstance().getDevices();

		for (DeviceInfo device : list) {
			serviceRegistry.removeDevice(device.uuid);
		}
		DlnaManager.getInstance().reset();
		UpnpServerManager.getInstance().reset();
		UpnpServerManager.getInstance().clear();
		DeviceManager2.getInstance().clear();
		DeviceManager.getInstance().clear();
		DataStore.getInstance().clear();
	}

	public final Bitmap getCachedBitmap(String key) {
		return (Bitmap) bitmapCache.get(key);
	}

	/**
	 * Created at the end of onCreate; calls to the bitmap methods before that find it null.
	 */
	private LruCache bitmapCache;

	public final synchronized void setListener(DeviceService newListener) {
		listener = newListener;
	}

	public final synchronized DeviceService getListener() {
		return listener;
	}

	/**
	 * Synchronized with the listener accessors; looks the device up in DlnaManager by uuid.
	 */
	public final synchronized DeviceService getCurrentPlayer() {
		DeviceService player = null;
		DeviceInfo dev = instance.currentDevice;
		if (dev != null) {

			player = DlnaManager.getInstance().getService(dev.uuid);
		}
		return player;
	}

	/**
	 * Returns at once while paused, so in that case shutdownApp also leaves the lock held.
	 */
	public final void releaseMulticastLock() {
		if (paused)
			return;
		multicastLockGuard.lock();
		wifiLockWanted = false;
		if (multicastLock != null && multicastLock.isHeld())
			multicastLock.release();
		multicastLockGuard.unlock();
	}

	/**
	 * Stops the services, cancels both timers, releases the multicast lock, shuts down
	 * DeviceManager2 and cancels the alarm, then exits the process.
	 */
	public final void shutdownApp() {
		stopService(new Intent(instance, FirmwareDownloadService.class));
		stopService(new Intent(instance, PingService.class));
		stopService(new Intent(instance, IPScanService.class));

		stopService(new Intent(instance, LogCatService.class));
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		releaseMulticastLock();
		if (taskTimer != null)
			taskTimer.cancel();

		DeviceManager2.getInstance().shutdown();
		LaunchAction.reset();

		if (AppFlags.overlayEnabled) {
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				if (Settings.canDrawOverlays(this)) {
					FloatingWindowService.refresh(false);
				}
			} else {
				FloatingWindowService.refresh(false);
			}
		}

		Intent mBroadcastIntent = new Intent();
		mBroadcastIntent.setAction("com.galsaza.TIMER_ACTION_REPEATING");
		// Built with the same action, request code and flags as in onCreate so the cancel matches
		// the repeating alarm.
		PendingIntent intent = PendingIntent.getBroadcast(instance, 0, mBroadcastIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(intent);
		// Ends the process at once; no code after this call runs.
		System.exit(0);
	}

}
