/*
 * Shows a speaker's device-information screen as a list of section headers and rows. onCreate
 * fills labelMap, which maps each row type byte to its label, and loadDeviceInfo then asks the
 * device for its status with the progress dialog up. showDeviceInfo rebuilds infoItems from a
 * DeviceDetail and hands them to the adapter. The adapter and list listeners, each built with this
 * activity, lead to helpers here that open dialogs for firmware upgrade, language, factory restore
 * and the hotspot password, or send HTTP commands to the default device's IP. Nearly every path
 * reads the shared WAApplication.instance.defaultDevice, so it must be set before this screen
 * opens.
 */
package com.galsaza.view.pagesdevconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.resources.DrawableTintUtil;
import com.galsaza.KaYo.R;
import com.galsaza.action.DeviceCommands;
import com.galsaza.action.status.StatusCallback;
import com.galsaza.action.status.VersionFormatter;
import com.galsaza.adapter.DeviceInfoAdapter;
import com.galsaza.app.AppSession;
import com.galsaza.app.WAApplication;
import com.galsaza.model.CoverItem;
import com.galsaza.model.DeviceDetail;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.language.FeatureBits;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.service.DeviceManager2;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.utils.WifiConfigManager;
import com.galsaza.utils.DeviceNameUtils;
import com.galsaza.utils.time.TimeFormatter;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.ConfirmDialog;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.dlg.FullScreenDialog;
import com.galsaza.view.dlg.LoadingDialog;
import com.galsaza.view.dlg.OptionDialogBuilder;
import com.galsaza.view.dlg.PremiumDialog;
import com.galsaza.view.dlg.PromptDialog;
import com.galsaza.view.pagesmsccontent.ContainerActivity;
import config.AppConfig;
import config.AppFlags;
import config.ThemeColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutDeviceActivity extends Activity {

    Button backButton=null;
    TextView titleView=null;
    ListView listView=null;
    /**
     * Holds the rows that showDeviceInfo builds; it is created with the application context, not
     * the activity.
     */
    DeviceInfoAdapter infoAdapter=null;

    DeviceDetail deviceProperties;
    View headerView;
    RelativeLayout contentLayout;

    /**
     * Built once in onCreate and reused by showRestoreDialog in the titled layout, which replaces
     * its listener on each use.
     */
    FavoriteDialog confirmDialog;
    public Activity activity;

    /**
     * Created lazily by deleteWifiConfig the first time a saved network has to be removed.
     */
    WifiConfigManager wifiConfig=null;

    private int pendingAction=0;

    /**
     * Built in onCreate so that neither a touch outside it nor Back can dismiss it; the waits
     * traced in this file go through WAApplication.showProgressDialog.
     */
    LoadingDialog progressDialog;
    WifiPasswordStore aboutController;
    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity;
     * changeLanguage uses it for its delayed UI reset.
     */
    Handler handler=new Handler();

    final StatusCallback statusListener=new ActivityHolderListener(this);
    PremiumDialog pendingDialog=null;

    Button moreButton;
    /**
     * Set by showDeviceInfo from whether the device reports a silence-upgrade time; it decides the
     * switch value and whether the time row is added.
     */
    boolean silenceUpgradeOn;
    boolean locked=false;
    public Context context;

    /**
     * Replaced by a new list on every showDeviceInfo call, in display order.
     */
    List<CoverItem> infoItems;
    /**
     * Keys are the CoverItem.type values that showDeviceInfo uses for its rows, so each row's
     * title is labelMap.get of its own type.
     */
    HashMap<Byte,String> labelMap=new HashMap<>();
    Resources resources=null;

    private String pendingText="";
    String extraInfo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Context, views and labels must all be in place before loadDeviceInfo runs at the end of
        // the setup.
        super.onCreate(savedInstanceState);
        context=this;
        activity=this;
        setContentView(R.layout.act_about_device);
        // Labels are read from the application's Resources, the same object showDeviceInfo later
        // reads through this field.
        resources=WAApplication.instance.getResources();


        confirmDialog = new FavoriteDialog(this);

        contentLayout=(RelativeLayout) findViewById(R.id.vcontent);
        headerView = findViewById(R.id.vheader);
        backButton = (Button) this.findViewById(R.id.vback);
        moreButton=(Button) this.findViewById(R.id.vmore);
        titleView = (TextView) this
                .findViewById(R.id.vtitle);
        listView = (ListView) this.findViewById(R.id.vlist);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        moreButton.setVisibility(View.INVISIBLE);
        titleView.setText(this.getString(R.string.dev_information).toUpperCase());
        infoAdapter = new DeviceInfoAdapter(getApplicationContext());
        listView.setAdapter(infoAdapter);

        // Made non-cancelable so a pending request cannot be left without its wait indicator by a
        // stray touch or Back.
        progressDialog=new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);


        // slavePrp is the same map object as labelMap, so every put below fills the field.
        Map<Byte, String> slavePrp = labelMap;

        // The local variable names do not match the strings they hold; only the key each string is
        // put under matters.
        String silenceUpgradeConfirmButton = resources.getString(R.string.devproperty_SilenceUpgradeButton);
        String silenceUpgradeSettings = resources.getString(R.string.devproperty_SilenceUpgradeSetting);
        String CurSourceSlave = resources.getString(R.string.devproperty_DeviceName);
        String CurChlSlave = resources.getString(R.string.devproperty_FirmwareVersion);
        String Freq_Hz = resources.getString(R.string.devproperty_HardwareVersion);
        String DevPlayStatus = resources.getString(R.string.devproperty_EthernetIP);
        String DevVolume = resources.getString(R.string.devproperty_Language);
        String DevSTAIP = resources.getString(R.string.devproperty_LANIP);
        String DevMAC = resources.getString(R.string.devproperty_DevicePassword);
        String DevSubID = resources.getString(R.string.devproperty_RestoreFactorySettings);
        String SlaveIP = resources.getString(R.string.devproperty_Router);
        String UUID = resources.getString(R.string.devproperty_SSID);

        String SSID = resources.getString(R.string.devproperty_hidden_ssid);
        String devVersion = resources.getString(R.string.devproperty_UUID);
        String zipCode = resources.getString(R.string.item_ZipCode);
        String date = resources.getString(R.string.devproperty_BuildDate);
        String mac = resources.getString(R.string.devproperty_MAC);

        String signal = resources.getString(R.string.devproperty_WIFIStrength);
        String autoplay = resources.getString(R.string.networked_automatic_playback);

        // For example, key 0 gets devproperty_DeviceName and key 1 gets devproperty_SSID, matching
        // the type 0 name row and the type 1 SSID row that showDeviceInfo builds.
        slavePrp.put((byte)0,CurSourceSlave);
        slavePrp.put((byte)13,signal);
        slavePrp.put((byte)3, CurChlSlave);
        slavePrp.put((byte)2, Freq_Hz);
        slavePrp.put((byte)6,DevPlayStatus);
        slavePrp.put((byte)9, DevVolume);
        slavePrp.put((byte)5,DevSTAIP);
        slavePrp.put((byte)10,DevMAC);
        slavePrp.put((byte)11,DevSubID);
        slavePrp.put((byte)8,SlaveIP);
        slavePrp.put((byte)1,UUID);
        slavePrp.put((byte)14,SSID);
        slavePrp.put((byte)4,devVersion);
        slavePrp.put((byte)7,date);
        slavePrp.put((byte)12,mac);
        slavePrp.put((byte)17,zipCode);

        slavePrp.put((byte) 18,autoplay);

        	// Keys 19 and 20 exist only under this flag, and showDeviceInfo builds the type 19 and
        	// type 20 rows only under the same flag, so their title lookups find a label.
        	if(AppFlags.silenceUpgradeSupported) {
                slavePrp.put((byte) 19, silenceUpgradeConfirmButton);
                slavePrp.put((byte) 20, silenceUpgradeSettings);
            }


        // The request runs before the listeners below are attached, but rows only reach the
        // adapter later, through the status callback.
        loadDeviceInfo();

        // The back button leaves through closeActivity, which also detaches the screen from
        // AppSession.
        backButton.setOnClickListener(new CloseActivityListener(this));
        // Each adapter listener is built with this activity so that its events can call back into
        // the helpers here.
        infoAdapter.setMenuListener(new ActivityCallbackAdapter(this));
        infoAdapter.setCheckedListener(new ItemSwitchListener(this));
        infoAdapter.setLongClickListener(new ItemToggleListener(this));
        infoAdapter.setClickListener(new ItemEditListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        aboutController=new WifiPasswordStore(this);

        // While this screen is in front, the hardware volume keys change the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if(headerView!=null){
            headerView.setBackgroundColor(ThemeColors.headerBackground);
        }
        if(titleView!=null){
            titleView.setTextColor(ThemeColors.titleColor);
        }


        if(contentLayout!=null){
            contentLayout.setBackgroundColor(ThemeColors.contentBackground);
        }
        // The back icon is wrapped so it can be tinted, with a colour state list built from the
        // title colour and the icon tint colour, and it then replaces the button's background.
        Drawable iconBack = DrawableTintUtil.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.select_icon_menu_back));
        DrawableCompat.setTintList(iconBack, DrawableTintUtil.createColorStateList(ThemeColors.titleColor, ThemeColors.iconTintColor));
        if(iconBack!=null){
            if(backButton!=null){
                backButton.setBackground(iconBack);
            }
        }
        // The dark theme sets the same colours again. The SHOW_NO_TITLE layout also gets a 2-pixel
        // divider in color_10ffffff, and its title size is set in pixels because getDimension
        // already returns pixels.
        if(AppConfig.DARK_THEME){
            if(headerView!=null){
                headerView.setBackgroundColor(ThemeColors.headerBackground);
            }
            if(contentLayout!=null){
                contentLayout.setBackgroundColor(ThemeColors.contentBackground);
            }
        }else if(AppConfig.SHOW_NO_TITLE){
            listView.setDivider(new ColorDrawable(resources.getColor(R.color.color_10ffffff)));
            listView.setDividerHeight(2);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.ts_20));
            if(headerView!=null){
                headerView.setBackgroundColor(ThemeColors.headerBackground);
            }
            if(contentLayout!=null){
                contentLayout.setBackgroundColor(ThemeColors.contentBackground);
            }
        }


        // Registered with AppSession here and detached in closeActivity or, on any other path,
        // in onDestroy.
        AppSession.init();
        AppSession.attach(this);
    }

    /**
     * Needs a non-null default device with a non-null role. The result arrives asynchronously
     * through DeviceInfoCallback, and onResume calls this again in the SHOW_NO_TITLE layout.
     */
    final void loadDeviceInfo() {
        DeviceInfo currentDevice= WAApplication.instance.defaultDevice;

        WAApplication.instance.showProgressDialog(activity, true, getString(R.string.pleasewait));
        // A slave is asked through its master; other roles are asked directly. The progress
        // dialog stays up until the callback ends it.
        if(currentDevice.role.equals("slave")){
            // The looked-up device is the master, found by the slave's masterUuid; it goes first
            // and the slave second.
            DeviceInfo slaveInfo=DeviceManager2.getInstance().getDevice(currentDevice.masterUuid);
            DeviceCommands.getStatusOfDevice(slaveInfo,currentDevice,new DeviceInfoCallback(this));
        }else {
            // A device that is not a slave is asked about itself, with no second device.
            DeviceCommands.getStatusOfDevice(currentDevice, null, new DeviceInfoCallback(this));
        }
    }

    /**
     * Returns true only when the device's build type contains "backup" in any case, for example
     * "Backup" or "release-backup"; then it shows the backup hint. A null device or any other
     * build type returns false and shows nothing. A non-null device must have a non-null detail.
     */
    public final boolean showBackupHintIfNeeded(final DeviceInfo currentDevice){
        boolean result=false;
        if(currentDevice != null) {
		/* backup build*/
            boolean isBackupBuild=currentDevice.detail.buildType!=null
                    && currentDevice.detail.buildType.toLowerCase().contains("backup");
            if (isBackupBuild) {
                result=true;
                String message = null;
                Resources sysResources = getResources();
                // The SHOW_NO_TITLE layout uses a ConfirmDialog with its title hidden and
                // update/cancel buttons; the other layout uses a FavoriteDialog with a cancel
                // button. Both show the same hint text.
                if(AppConfig.SHOW_NO_TITLE){
                    ConfirmDialog confirmDialog1 = new ConfirmDialog(this);
                    confirmDialog1.titleView.setVisibility(View.GONE);
                    message = sysResources.getString(R.string.hint_build_backup_internet_one);
                    confirmDialog1.messageView.setText(message);
                    String update = (String) context.getResources().getString(R.string.txt_upgrade_update);
                    String cancel = (String) context.getResources().getString(R.string.txt_upgrade_cancel);
                    confirmDialog1.confirmButton.setText(update);
                    confirmDialog1.cancelButton.setText(cancel);
                    confirmDialog1.listener = new UpgradeConfirmListener(this,currentDevice);
                    confirmDialog1.show();
                }else {
                    FavoriteDialog backupDialog = new FavoriteDialog(this);
                    pendingAction = 0;
                    message = sysResources.getString(R.string.hint_build_backup_internet_one);
                    backupDialog.setMessage(message);
                    backupDialog.showCancelButton(true);
                    backupDialog.build();


                    // The listener gets the dialog and the resources as well as the device.
                    backupDialog.listener = new ConnectChoiceListener(this,currentDevice,backupDialog,sysResources);
                    backupDialog.show();
                }

            }
        }
        return result;
    }
    /**
     * An update state of 1 means the device reports a newer firmware, and a dialog offers the
     * upgrade. Any other state sends StartCheck to the default device, and nothing here waits for
     * the reply.
     */
    final void promptFirmwareUpgrade(final DeviceInfo currentDevice){
        if(currentDevice.callback.getUpdateState()== 1) {
            if(AppConfig.SHOW_NO_TITLE){
                String airplay = currentDevice.detail.firmwareSuffix;
                String newAirplay = currentDevice.detail.newVersionSuffix;
                // Picks the suffix shown after the version: the new-version suffix if it is
                // non-empty and not "0", otherwise the current suffix under the same rule,
                // otherwise "". For example, current "12" and new "0" give "12", and both "0" give
                // "".
                airplay = !StringUtils.isEmpty(newAirplay) && !newAirplay.equals("0") ? newAirplay : (!StringUtils.isEmpty(airplay) && !airplay.equals("0") ? airplay : "");
                ConfirmDialog confirmDialog1 = new ConfirmDialog(this);
                confirmDialog1.titleView.setVisibility(View.GONE);
                // The version is read from the default device, not from the parameter. The suffix
                // is joined with "." only when it is non-empty, so a suffix of "12" gives the
                // formatted version followed by ".12".
                String message = getString(R.string.about_dev_has_newversion)+"\n"+ (VersionFormatter.formatVersion(WAApplication.instance.defaultDevice.detail.version) + (!StringUtils.isEmpty(airplay) ? "." : "") + airplay);
                confirmDialog1.messageView.setText(message);
                String update = (String) context.getResources().getString(R.string.txt_upgrade_update);
                String cancel = (String) context.getResources().getString(R.string.txt_upgrade_cancel);
                confirmDialog1.confirmButton.setText(update);
                confirmDialog1.cancelButton.setText(cancel);
                confirmDialog1.listener = new FirmwareUpgradeConfirmListener(this,currentDevice);
                confirmDialog1.show();
            }else {
                // The titled layout shows the formatted version after two spaces with no suffix,
                // and offers not-now and upgrade buttons.
                FavoriteDialog fd = new FavoriteDialog(this);
                fd.setButtonTexts(getString(R.string.txt_not_now), getString(R.string.txt_upgrade));
                fd.setMessage(getString(R.string.about_dev_has_newversion) + "  " + (VersionFormatter.formatVersion(WAApplication.instance.defaultDevice.detail.version)));
                // The device name becomes the title only when it is non-empty; otherwise the
                // dialog keeps its default title.
                if (!StringUtils.isEmpty(currentDevice.name)) {
                    fd.setTitleText(currentDevice.name);
                }
                pendingAction = 0;
                fd.listener = new FirmwareUpgradeDialogListener(this,currentDevice,fd);
                fd.show();
            }

        }else{
            	// The request goes to the device's httpapi.asp endpoint on its IP over plain HTTP.
            	HttpHelper.get(String.format("http://%s/httpapi.asp?command=StartCheck", WAApplication.instance.defaultDevice.ip), new HttpResponseHandler());
            
        }
    }


    /**
     * Shows the language choice only when languageSelectable is set, the default device exists and
     * its featureBits is non-zero and not a single bit. For example, flags 6 pass on to the
     * options, while 4 and 0 show nothing. Without the flag, it shows a PromptDialog whose message
     * is langId.
     */
    final void showLanguageDialog(final String langId){
        if(AppFlags.languageSelectable) {
            DeviceInfo langDevice = WAApplication.instance.defaultDevice;
            if(langDevice==null)return;
            OptionDialogBuilder builder = new OptionDialogBuilder(this).reset().enableOutsideCancel().enableBackCancel();
            builder.setTitle(resources.getString(R.string.Change_speaker_language));
            // isValidFlagMask is true for a single bit, so the option list is built only when the
            // device reports more than one bit.
            int flags=langDevice.detail.featureBits;
            if(flags!=0) {
                if(!isValidFlagMask(flags)){
                    // Options are added in this order, each when its bit is set in the
                    // FeatureBits: 2 Chinese, 4 English, 8 German, 0x20 Spanish, 0x40 French, 0x80
                    // Portuguese, 0x100 Italian. Each selector gets langId.
                    FeatureBits languageFlags=new FeatureBits(flags);
                    int optionColor = resources.getColor(R.color.blue_txt_normal);
                    // The dark theme colours the options with the theme text colour instead of
                    // blue_txt_normal.
                    if(AppConfig.DARK_THEME){
                        optionColor=ThemeColors.textColor;
                    }
                    boolean chinese=(languageFlags.bits&2)==2;
                    if(chinese) {
                        builder.addOption(resources.getString(R.string.lan_ch), optionColor, new SimplifiedChineseSelector(this, langId));
                    }
                    boolean english=(languageFlags.bits&4)==4;
                    if(english) {
                        builder.addOption(resources.getString(R.string.lan_en), optionColor, new EnglishSelector(this, langId));
                    }
                    boolean german=(languageFlags.bits&8)==8;
                    if(german) {
                        builder.addOption(resources.getString(R.string.German), optionColor, new GermanSelector(this, langId));
                    }
                    boolean spanish=(languageFlags.bits&0x20)==0x20;
                    if(spanish) {
                        builder.addOption(resources.getString(R.string.Spanish), optionColor, new SpanishSelector(this, langId));
                    }
                    boolean french=(languageFlags.bits&0x40)==0x40;
                    if(french) {
                        builder.addOption(resources.getString(R.string.French), optionColor, new FrenchSelector(this, langId));
                    }
                    boolean portuguese=(languageFlags.bits&0x80)==0x80;
                    if(portuguese) {
                        builder.addOption(resources.getString(R.string.Portuguese), optionColor, new PortugueseSelector(this, langId));
                    }
                    boolean italian=(languageFlags.bits&0x100)==0x100;
                    if(italian) {
                        builder.addOption(resources.getString(R.string.Italian), optionColor, new ItalianSelector(this, langId));
                    }
                    builder.show();
                }
            }
        }else{
            // The PromptDialog's reply goes to DeviceSettingListener.
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.setMessage(langId);
            promptDialog.setListener(new DeviceSettingListener(this));
            promptDialog.show();
        }
    }


    /**
     * Asks for confirmation before a factory restore, with devproperty_RestoreFactorySettings as
     * the message in both layouts. The answer goes to ConfirmRestartDialogListener or
     * ConfirmRestartListener.
     */
    final void showRestoreDialog(){
        if(AppConfig.SHOW_NO_TITLE){
            ConfirmDialog confirmDialog1 = new ConfirmDialog(this);
            confirmDialog1.titleView.setVisibility(View.GONE);
            String message = resources.getString(R.string.devproperty_RestoreFactorySettings);
            confirmDialog1.messageView.setText(message);
            String cancelText = (String) resources.getString(R.string.pwd_cancel);
            String confirmText = (String) resources.getString(R.string.pwd_confirm);
            confirmDialog1.confirmButton.setText(cancelText);
            confirmDialog1.cancelButton.setText(confirmText);
            confirmDialog1.listener = new ConfirmRestartDialogListener(this);
            confirmDialog1.show();
        }else {
            confirmDialog.setMessage(getString(R.string.devproperty_RestoreFactorySettings));
            confirmDialog.listener = new ConfirmRestartListener(this);
            confirmDialog.show();
        }
    }

    /**
     * Builds the rows in a fixed order: an optional silence-upgrade section, then Wi-Fi status
     * (router, signal, IP, MAC), hotspot (SSID, hidden SSID, password) and other information
     * (name, firmware, build date, UUID, language, zip code, restore). Section headers have type
     * -1. A null detail leaves everything as it was. Any exception is printed and skips setItems,
     * so the adapter keeps its earlier rows while infoItems may hold a partial list.
     */
    static void showDeviceInfo(AboutDeviceActivity activity, DeviceDetail detail) {
        try {
            if (detail != null) {
                String wifiStatusTitle = activity.resources.getString(R.string.deviceInfo_WiFiStatus);
                String hotspotStatusTitle = activity.resources.getString(R.string.deviceInfo_HotspotStatus);
                String otherInfoTitle = activity.resources.getString(R.string.deviceInfo_OtherInformation);
                activity.infoItems = new ArrayList<>();
                DeviceInfo device = WAApplication.instance.defaultDevice;
                if (AppFlags.silenceUpgradeSupported) {
                    // An empty or null silence-upgrade time means the feature is off.
                    if (!StringUtils.isEmpty(detail.silenceUpgradeTime)) {
                        activity.silenceUpgradeOn = true;
                    } else {
                        activity.silenceUpgradeOn = false;
                    }
                    String silenceTitle = activity.resources.getString(R.string.deviceInfo_SilenceUpgrade);
                    CoverItem silenceHeader = new CoverItem();
                    silenceHeader.type = -1;
                    silenceHeader.title = silenceTitle;
                    silenceHeader.enabled = true;
                    silenceHeader.visible = true;
                    activity.infoItems.add(silenceHeader);
                    CoverItem silenceSwitch = new CoverItem();
                    silenceSwitch.type = 19;
                    silenceSwitch.accessoryType = 0;
                    silenceSwitch.enabled = true;
                    // The switch row carries its state as the string "1" or "0".
                    if (activity.silenceUpgradeOn) {
                        silenceSwitch.value = "1";
                    } else {
                        silenceSwitch.value = "0";
                    }
                    silenceSwitch.title = activity.labelMap.get((byte) 19);
                    activity.infoItems.add(silenceSwitch);
                    if (activity.silenceUpgradeOn) {
                        // The stored time must have the form start-end, and each part is formatted
                        // by TimeFormatter. A value with no "-" throws when times[1] is read, and
                        // the catch below then leaves the adapter unchanged.
                        String[] times = detail.silenceUpgradeTime.split("-");
                        String startTime = TimeFormatter.formatTime(times[0]);
                        String endTime = TimeFormatter.formatTime(times[1]);
                        CoverItem silenceTime = new CoverItem();
                        silenceTime.type = 20;
                        silenceTime.value = startTime + "-" + endTime;
                        silenceTime.title = activity.labelMap.get((byte) 20);
                        silenceTime.visible = true;
                        silenceTime.enabled = true;
                        silenceTime.accessoryType = 1;
                        activity.infoItems.add(silenceTime);
                    }
                }
                CoverItem wifiHeader = new CoverItem();
                wifiHeader.type = -1;
                wifiHeader.title = wifiStatusTitle;
                wifiHeader.enabled = true;
                wifiHeader.visible = true;
                activity.infoItems.add(wifiHeader);
                // The router row appears only when the device reports a router SSID, decoded by
                // DeviceNameUtils.
                if (detail.routerSsid != null) {
                    CoverItem routerItem = new CoverItem();
                    routerItem.type = 8;
                    routerItem.value = DeviceNameUtils.decodeName(detail.routerSsid);
                    // For a slave, the router row shows the name of its master, whose access point
                    // it is on, instead of the decoded router SSID.
                    if (device != null && device.role.equals("slave")) {
                        String masterUdn = device.masterUuid;
                        DeviceInfo master = DeviceManager2.getInstance().getDevice(masterUdn);
                        if (master != null) {
                            routerItem.value = master.name;
                        }
                    }
                    routerItem.title = activity.labelMap.get((byte) 8);
                    routerItem.visible = true;
                    routerItem.enabled = true;
                    activity.infoItems.add(routerItem);
                }
                // The signal row is shown but disabled, so it is not meant to be edited. A
                // non-numeric rssi makes parseInt throw, and the whole update is dropped by the
                // catch below.
                if (detail.rssi != null && !StringUtils.isEmpty(detail.rssi)) {
                    CoverItem signalItem = new CoverItem();
                    signalItem.type = 13;
                    signalItem.title = activity.labelMap.get((byte) 13);
                    signalItem.visible = true;
                    signalItem.enabled = false;
                    StringBuilder builder = new StringBuilder();
                    int rssi = Integer.parseInt(detail.rssi);
                    // map the RSSI in dBm to a percentage
                    int percent;
                    // The result is integer arithmetic in three bands. -50 or above gives 100. For
                    // -65, 15*26/10 is 39, plus 24 gives 63. -80 gives 24 and -81 gives 9*26/10 =
                    // 23. -90 gives 0, as does anything lower.
                    if (rssi >= -50) {
                        percent = 100;
                    } else if (rssi >= -80) {
                        rssi += 80;
                        percent = rssi * 26 / 10 + 24;
                    } else if (rssi >= -90) {
                        rssi += 90;
                        percent = rssi * 26 / 10;
                    } else {
                        percent = 0;
                    }
                    signalItem.value = builder.append(percent).append("%").toString();
                    activity.infoItems.add(signalItem);
                }
                // The IP comes from the default device, not from the detail.
                if (device.ip != null) {
                    CoverItem ipItem = new CoverItem();
                    ipItem.type = 5;
                    ipItem.value = device.ip;
                    ipItem.title = activity.labelMap.get((byte) 5);
                    ipItem.visible = true;
                    ipItem.enabled = true;
                    activity.infoItems.add(ipItem);
                }
                // The MAC row is skipped when the MAC is empty as well as when it is null.
                if (detail.mac != null && detail.mac.length() > 0) {
                    CoverItem macItem = new CoverItem();
                    macItem.type = 12;
                    macItem.value = detail.mac;
                    macItem.title = activity.labelMap.get((byte) 12);
                    macItem.visible = true;
                    macItem.enabled = true;
                    activity.infoItems.add(macItem);
                }
                CoverItem hotspotHeader = new CoverItem();
                hotspotHeader.type = -1;
                hotspotHeader.title = hotspotStatusTitle;
                hotspotHeader.enabled = true;
                hotspotHeader.visible = true;
                activity.infoItems.add(hotspotHeader);
                // A role ending in "slave" gets a disabled SSID row with no accessory. Other roles
                // get an enabled row whose accessory is 1 only when ssidEditable is set.
                if (detail.ssid != null) {
                    CoverItem ssidItem = new CoverItem();
                    ssidItem.visible = true;
                    if (device.role.endsWith("slave")) {
                        ssidItem.accessoryType = 0;
                        ssidItem.enabled = false;
                    } else {
                        if (AppFlags.ssidEditable) {
                            ssidItem.accessoryType = 1;
                        } else {
                            ssidItem.accessoryType = 0;
                        }
                        ssidItem.enabled = true;
                    }
                    ssidItem.type = 1;
                    ssidItem.value = detail.ssid;
                    ssidItem.title = activity.labelMap.get((byte) 1);
                    activity.infoItems.add(ssidItem);
                }
                // Only roles that do not end in "slave" get the hidden-SSID row, type 14, carrying
                // the raw hideSsid value.
                if (detail.hideSsid != null) {
                    CoverItem hiddenItem = new CoverItem();
                    hiddenItem.visible = true;
                    if (device.role.endsWith("slave")) {
                        hiddenItem.accessoryType = 0;
                        hiddenItem.enabled = false;
                    } else {
                        if (WAApplication.instance.defaultDevice != null) {
                            hiddenItem.value = detail.hideSsid;
                        }
                        hiddenItem.accessoryType = 0;
                        hiddenItem.enabled = true;
                        hiddenItem.type = 14;
                        hiddenItem.title = activity.labelMap.get((byte) 14);
                        activity.infoItems.add(hiddenItem);
                    }
                }
                // Non-slave devices with a security mode get the password row. It keeps the
                // trimmed mode in enabledFlag and carries the default device's password, SSID and
                // hidden flag.
                if (!device.role.equals("slave") && detail.securityMode != null) {
                    String mode = detail.securityMode.trim();
                    CoverItem passwordItem = new CoverItem();
                    passwordItem.enabledFlag = mode;
                    mode.equals("0");
                    passwordItem.title = activity.labelMap.get((byte) 10);
                    passwordItem.value = WAApplication.instance.defaultDevice.detail.password;
                    passwordItem.accessoryType = 1;
                    passwordItem.type = 10;
                    passwordItem.ssid = WAApplication.instance.defaultDevice.detail.ssid;
                    passwordItem.hideSsid = WAApplication.instance.defaultDevice.detail.hideSsid;
                    passwordItem.visible = true;
                    passwordItem.enabled = true;
                    activity.infoItems.add(passwordItem);
                }
                CoverItem otherHeader = new CoverItem();
                otherHeader.type = -1;
                otherHeader.title = otherInfoTitle;
                otherHeader.enabled = true;
                otherHeader.visible = true;
                activity.infoItems.add(otherHeader);
                // A name that is empty or only whitespace falls back to the hotspot SSID, so a
                // name of "  " shows the SSID.
                if (device.name.trim().length() == 0) {
                    CoverItem nameItem = new CoverItem();
                    nameItem.type = 0;
                    nameItem.value = detail.ssid;
                    nameItem.title = activity.labelMap.get((byte) 0);
                    nameItem.visible = true;
                    nameItem.enabled = true;
                    activity.infoItems.add(nameItem);
                } else {
                    CoverItem nameItem = new CoverItem();
                    nameItem.type = 0;
                    nameItem.value = device.name;
                    nameItem.title = activity.labelMap.get((byte) 0);
                    nameItem.visible = true;
                    nameItem.enabled = true;
                    activity.infoItems.add(nameItem);
                }
                // The firmware row's accessory is 2 when an update is pending or the build type
                // contains "backup", and 0 otherwise. Its value is the formatted version plus "."
                // and the suffix when there is one, so suffix "3" gives the version followed by
                // ".3".
                if (detail.version != null) {
                    String version = VersionFormatter.formatVersion(detail.version);
                    String suffix = detail.firmwareSuffix;
                    CoverItem firmwareItem = new CoverItem();
                    if (device.callback.getUpdateState() != 1) {
                        DeviceDetail deviceDetail = device.detail;
                        boolean isBackupBuild = deviceDetail.buildType != null
                                && deviceDetail.buildType.toLowerCase().contains("backup");
                        if (!isBackupBuild) {
                            firmwareItem.accessoryType = 0;
                        } else {
                            firmwareItem.accessoryType = 2;
                        }
                    } else {
                        firmwareItem.accessoryType = 2;
                    }
                    firmwareItem.type = 3;
                    firmwareItem.value = new StringBuilder().append(version).append(StringUtils.isEmpty(suffix) ? "" : "." + suffix)
                            .toString();
                    firmwareItem.title = activity.labelMap.get((byte) 3);
                    firmwareItem.visible = true;
                    firmwareItem.enabled = true;
                    activity.infoItems.add(firmwareItem);
                }
                if (detail.buildDate != null) {
                    CoverItem dateItem = new CoverItem();
                    dateItem.type = 7;
                    dateItem.value = detail.buildDate;
                    dateItem.title = activity.labelMap.get((byte) 7);
                    dateItem.visible = true;
                    dateItem.enabled = true;
                    activity.infoItems.add(dateItem);
                }
                if (detail.uuid != null) {
                    CoverItem uuidItem = new CoverItem();
                    uuidItem.type = 4;
                    uuidItem.value = detail.uuid;
                    uuidItem.title = activity.labelMap.get((byte) 4);
                    uuidItem.visible = true;
                    uuidItem.enabled = true;
                    activity.infoItems.add(uuidItem);
                }
                // When featureBits is 0 or a single bit, the value is the name for the first
                // matching bit in the order Chinese, English, German, Spanish, French, Portuguese,
                // Italian; if none matches, it stays detail.language. Otherwise the raw code is
                // shown upper-cased, so flags 6 with language "en" show "EN".
                if (!device.role.equals("slave") && detail.language != null) {
                    CoverItem languageItem = new CoverItem();
                    languageItem.type = 9;
                    if (isValidFlagMask(device.detail.featureBits)) {
                        String languageName;
                        if (device == null) {
                            languageName = null;
                        } else {
                            languageName = device.detail.language;
                            if (isValidFlagMask(device.detail.featureBits)) {
                                FeatureBits languageFlags = new FeatureBits(device.detail.featureBits);
                                if ((languageFlags.bits & 2) == 2) {
                                    languageName = activity.resources.getString(R.string.lan_ch);
                                } else if ((languageFlags.bits & 4) == 4) {
                                    languageName = activity.resources.getString(R.string.lan_en);
                                } else if ((languageFlags.bits & 8) == 8) {
                                    languageName = activity.resources.getString(R.string.German);
                                } else if ((languageFlags.bits & 0x20) == 0x20) {
                                    languageName = activity.resources.getString(R.string.Spanish);
                                } else if ((languageFlags.bits & 0x40) == 0x40) {
                                    languageName = activity.resources.getString(R.string.French);
                                } else if ((languageFlags.bits & 0x80) == 0x80) {
                                    languageName = activity.resources.getString(R.string.Portuguese);
                                } else if ((languageFlags.bits & 0x100) == 0x100) {
                                    languageName = activity.resources.getString(R.string.Italian);
                                }
                            }
                        }
                        languageItem.value = languageName;
                    } else {
                        languageItem.value = detail.language.toUpperCase();
                    }
                    languageItem.title = activity.labelMap.get((byte) 9);
                    languageItem.accessoryType = 1;
                    // The accessory is 1, or 0 when languageSelectable is set and the mask is zero
                    // or a single bit.
                    if (AppFlags.languageSelectable && isValidFlagMask(device.detail.featureBits)) {
                        languageItem.accessoryType = 0;
                    }
                    if (AppFlags.hideLanguageItem) {
                        languageItem.visible = false;
                    } else {
                        languageItem.visible = true;
                    }
                    // A hidden row is never added. In the SHOW_NO_TITLE layout the row is added
                    // and then removed at once, so it never reaches the adapter.
                    if (languageItem.visible) {
                        languageItem.enabled = true;
                        activity.infoItems.add(languageItem);
                        if (AppConfig.SHOW_NO_TITLE) {
                            activity.infoItems.remove(languageItem);
                        }
                    }
                }
                // The zip code row, the speaker's weather location; a tap opens its page.
                if (!device.role.equals("slave") && detail.zipCode != null) {
                    CoverItem zipItem = new CoverItem();
                    zipItem.type = 17;
                    zipItem.value = detail.zipCode;
                    zipItem.title = activity.labelMap.get((byte) 17);
                    zipItem.visible = true;
                    zipItem.enabled = true;
                    zipItem.accessoryType = 1;
                    activity.infoItems.add(zipItem);
                }
                // The restore row uses the same condition as the password row and has an empty
                // value.
                if (!device.role.equals("slave") && detail.securityMode != null) {
                    CoverItem restoreItem = new CoverItem();
                    restoreItem.type = 11;
                    restoreItem.value = "";
                    restoreItem.accessoryType = 1;
                    restoreItem.title = activity.labelMap.get((byte) 11);
                    restoreItem.visible = true;
                    restoreItem.enabled = true;
                    activity.infoItems.add(restoreItem);
                }
                // The adapter gets the finished list only after every row has been built without
                // an exception.
                activity.infoAdapter.setItems(activity.infoItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching off sends setMvRemoteSilenceOTATime to the default device with nothing after the
     * colon, and UpgradeCancelHandler takes the reply. Switching on opens ContainerActivity with
     * the silence_upgrade_fragment tag instead of sending anything.
     */
    static void onSilenceUpgradeSwitched(AboutDeviceActivity activity, boolean enabled) {
        if (!enabled) {
            String ip = WAApplication.instance.defaultDevice.ip;
            UpgradeCancelHandler cancelHandler = new UpgradeCancelHandler(activity);
            Log.i("APP-UI", "\u53d6\u6d88\u9759\u9ed8\u5347\u7ea7");
            String url = "" + String.format("http://%s/httpapi.asp?command=setMvRemoteSilenceOTATime:", ip);
            Log.i("APP-UI", "SilenceUpdateUrl: " + url);
            HttpHelper.get(url, cancelHandler);
        } else {
            activity.startActivity(new Intent(activity, ContainerActivity.class)
                    .putExtra("FRAGMENT_TAG", "silence_upgrade_fragment"));
        }
    }

    /**
     * Opens the same settings page that switching the feature on opens.
     */
    static void openSilenceUpgradeSettings(AboutDeviceActivity activity) {
        activity.startActivity(new Intent(activity, ContainerActivity.class)
                .putExtra("FRAGMENT_TAG", "silence_upgrade_fragment"));
    }

    /**
     * Hides the progress dialog and detaches from AppSession before finishing.
     * overridePendingTransition comes right after finish so the slide-left animation applies to
     * this exit.
     */
    static void closeActivity(AboutDeviceActivity activity) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        AppSession.init();
        AppSession.detach(activity);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The manager is created with the application context and reused on later calls. It forgets
     * the phone's saved network whose SSID matches the default device's.
     */
    static void deleteWifiConfig(AboutDeviceActivity activity) {
        if (activity.wifiConfig == null) {
            activity.wifiConfig = new WifiConfigManager(WAApplication.instance);
        }
        Log.i("APP-UI", "AboutDev Activity delete wConfig");
        activity.wifiConfig.removeNetwork(WAApplication.instance.defaultDevice.ssid);
    }

    /**
     * Does nothing when there is no default device. Otherwise the wait message stays up while the
     * language command is sent, and ResetUiRunnable runs 3000 ms later.
     */
    static void changeLanguage(AboutDeviceActivity activity, String language) {
        if (WAApplication.instance.defaultDevice != null) {
            WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.ap_config_current_device_going));
            DeviceCommands.setLanguage(WAApplication.instance.defaultDevice, language);
            activity.handler.postDelayed(new ResetUiRunnable(activity), 3000L);
        }
    }

    /**
     * The UUID is read before the request so that UpgradePollCallback knows which device to watch
     * for. The wait message is zolo_speakerinfo_refactoryhint in the SHOW_NO_TITLE layout and
     * pleasewait otherwise.
     */
    static void restoreFactorySettings(AboutDeviceActivity activity) {
        String deviceId = WAApplication.instance.defaultDevice.uuid;
        if (AppConfig.SHOW_NO_TITLE) {
            WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.zolo_speakerinfo_refactoryhint));
        } else {
            WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.pleasewait));
        }
        DeviceInfo currentDevice = WAApplication.instance.defaultDevice;
        UpgradePollCallback restoreHandler = new UpgradePollCallback(activity, deviceId);
        HttpHelper.get("http://" + currentDevice.ip + "/httpapi.asp?command=restoreToDefault", restoreHandler);
    }

    /**
     * True for 0 or for a value with exactly one of bits 0 to 14 set: 0 and 4 give true, 6 gives
     * false, and 0x8000 gives false because the loop stops at 1<<14. Negative values are false.
     */
    private static boolean isValidFlagMask(int flags){
        boolean result=true;
        if(flags!=0) {
            result = false;
            for (int i = 0; i < 15; i++) {
                int mask = (1 << i);
                if (flags == mask) {
                    result = true;
                    break;
                }
            }
        }
        return  result;
    }
    
    /**
     * Opens the hotspot password entry for the default device's SSID, and PasswordInputListener
     * handles the input.
     */
    final void showFullScreenDialog() {
        final String devName = WAApplication.instance.defaultDevice.ssid;
        final FullScreenDialog fd = new FullScreenDialog(this);
        fd.setListener(new PasswordInputListener(this,devName));
        fd.show();

        // After show(), the dialog window is sized to the display's full width and height in
        // pixels.
        final Display display = getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams layoutParams = fd.getWindow().getAttributes();
        layoutParams.width=display.getWidth();
        layoutParams.height=display.getHeight();
        fd.getWindow().setAttributes(layoutParams);

    }

    /**
     * The speaker took its new hotspot password: the phone's saved network for its hotspot has
     * the old one, so it is forgotten.
     */
    final void onPasswordChanged() {
        WAApplication.instance.showProgressDialog(this, false, null);
        // The network to forget is matched by the default device's SSID.
        deleteWifiConfig(this);
    }

    /** The speaker did not take its new SSID, or did not come back with it. */
    static void onSsidChangeFailed(AboutDeviceActivity activity) {
        WAApplication.instance.showProgressDialog(activity, false, null);
        // Hides the wait indicator before the failure toast so the message is not covered.
        WAApplication.instance.showToast(activity, activity.getString(R.string.dev_ssid_change_failed));
    }

    /** The speaker took the restore command and restarts; the screen waits for it. */
    static void onCommandSent(AboutDeviceActivity activity) {
        // The indicator is left up with the restarting text, and nothing in this method hides it.
        WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.dev_restarting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the SHOW_NO_TITLE layout reloads on resume, so changes made on another screen show
        // when the user returns.
        if(AppConfig.SHOW_NO_TITLE){
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching here covers exits that do not go through closeActivity, and it runs before the
        // activity is torn down.
        AppSession.init();
        AppSession.detach(this);
        super.onDestroy();
    }

}
