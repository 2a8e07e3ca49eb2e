package com.galsaza.view.pagesdevcenter.local;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.action.log.LogPaths;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.StandIn;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.MenuItem;
import com.galsaza.model.menu.MenuEventCenter;
import com.galsaza.model.menu.ModelEvent;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.dlg.PremiumDialog;
import com.galsaza.view.pagesdevcenter.AddMoreServicesActivity;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScratchTest {
    static final String KITCHEN = "uuid:test-kitchen";
    static final String BEDROOM = "uuid:test-bedroom";
    static final String LOUNGE = "uuid:test-lounge";
    static StandIn speakers, web;
    static { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @BeforeClass
    public static void start() throws Exception {
        java.lang.reflect.Method run = StandIn.class.getDeclaredMethod("run", String[].class);
        run.setAccessible(true);
        speakers = (StandIn) run.invoke(null, (Object) new String[] {"stubs/FakeSpeakers.java", "--names", "Kitchen,Bedroom,Lounge", "--first-ip", "127.0.0.150"});
        for (int i = 0; i < 3; i++) speakers.await("READY " + i + " ", 30000);
        web = StandIn.web();
        // Bedroom joins Kitchen's group (its AP "KaYo_0002", open).
        get("http://127.0.0.150/httpapi.asp?command=ConnectMasterAp:ssid=" + hex("KaYo_0002") + ":pwd=");
    }

    @AfterClass
    public static void stop() {
        speakers.close();
        web.close();
    }

    static String hex(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes()) b.append(String.format("%02x", c));
        return b.toString();
    }

    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return new String(c.getInputStream().readAllBytes());
    }

    static DeviceInfo device(String uuid, String ip, String name, String master) {
        DeviceInfo d = new DeviceInfo();
        d.uuid = uuid; d.ip = ip; d.name = name; d.masterUuid = master;
        d.role = master.isEmpty() ? "master" : "slave";
        return d;
    }

    @Test
    public void settingsScreenRows() throws Exception {
        ActivityController<LocalSettingActivity> c = Robolectric.buildActivity(LocalSettingActivity.class).setup();
        LocalSettingActivity a = c.get();
        assertEquals(WAApplication.instance.getVersionName(), ((TextView) a.findViewById(R.id.tv_ver_name)).getText().toString());
        System.out.println("VERSION " + WAApplication.instance.getVersionName() + " title " + ((TextView) a.findViewById(R.id.vtitle)).getText());
        a.findViewById(R.id.rl_ver_name).performClick();
        AppHost.idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.vcontent);
        assertTrue(f instanceof SettingDetailFragment);
        System.out.println("DETAIL " + ((TextView) f.getView().findViewById(R.id.tv_ver_name)).getText());
        f.getView().findViewById(R.id.vback).performClick();
        AppHost.idle();
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.vcontent));
        a.findViewById(R.id.rl_feedback).performClick();
        AppHost.idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.vcontent) instanceof SendDebugLogFragment);
        a.onBackPressed();
        AppHost.idle();
        a.findViewById(R.id.rl_faq).performClick();
        AppHost.idle();
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.vcontent));
        a.findViewById(R.id.vback).performClick();
        assertTrue(a.isFinishing());

    }

    SendDebugLogFragment openFeedback() {
        LocalSettingActivity a = Robolectric.buildActivity(LocalSettingActivity.class).setup().get();
        a.findViewById(R.id.rl_feedback).performClick();
        AppHost.idle();
        return (SendDebugLogFragment) a.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    }

    void fill(SendDebugLogFragment f, String subject, String email, String desc) {
        ((EditText) f.getView().findViewById(R.id.et_subject)).setText(subject);
        ((EditText) f.getView().findViewById(R.id.et_email)).setText(email);
        ((EditText) f.getView().findViewById(R.id.et_desc)).setText(desc);
    }

    @Test
    public void invalidEmailRefused() throws Exception {
        SendDebugLogFragment f = openFeedback();
        fill(f, "No sound", "not-an-email", "It stopped");
        f.getView().findViewById(R.id.vmore).performClick();
        PremiumDialog d = (PremiumDialog) ShadowDialog.getLatestDialog();
        assertEquals(WAApplication.instance.getString(R.string.feedback_txt_013), d.messageView.getText().toString());
        d.centerButton.performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void sendsLogsAndTicket() throws Exception {
        sendAndCheck(false, false);
    }

    @Test
    public void oneSpeakerFailsTheRestGo() throws Exception {
        speakers.stop(1); // Bedroom, the slave: its master answers "failed"
        try {
            sendAndCheck(true, false);
        } finally {
            speakers.restart(1);
        }
    }

    void sendAndCheck(boolean slaveDown, boolean masterDown) throws Exception {
        WAApplication.instance.upnpManager.stop();
        WAApplication.clearDeviceState();
        DeviceManager2.getInstance().clear();
        DeviceManager.getInstance().clear();
        DeviceInfo kitchen = device(KITCHEN, "127.0.0.150", "Kitchen", "");
        DeviceManager2.getInstance().addDevice(kitchen);
        DeviceManager2.getInstance().addDevice(device(LOUNGE, "127.0.0.152", "Lounge", ""));
        DeviceManager.getInstance().addDevice(device(BEDROOM, "127.0.0.151", "Bedroom", KITCHEN));
        kitchen.detail.version = "4.2.8020";
        WAApplication.instance.currentDevice = kitchen;
        File appLog = new File(LogPaths.appLogDir, "logcat_test.txt");
        appLog.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(appLog)) { w.write("I/MUZO-UI: app log line\n"); }

        SendDebugLogFragment f = openFeedback();
        fill(f, "No sound", "user@example.com", "It stopped playing");
        f.getView().findViewById(R.id.feedback_send_audiopro).performClick();
        PremiumDialog d = (PremiumDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.positiveButton.getVisibility());
        d.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHost.waitUntil(60000, () -> {
            Dialog l = ShadowDialog.getLatestDialog();
            return l instanceof PremiumDialog && ((PremiumDialog) l).messageView.getText().toString().contains("FB-");
        });
        System.out.println("COUNTS " + SendDebugLogFragment.logLineCount + " " + SendDebugLogFragment.pendingCount);
        System.out.println("DIALOG " + ((PremiumDialog) ShadowDialog.getLatestDialog()).messageView.getText());
        String msg = ((PremiumDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
        int n = Integer.parseInt(msg.substring(msg.indexOf("FB-") + 3));
        String tfile = "target/web-standin/feedback/ticket-" + n + ".json";
        String json = new String(java.nio.file.Files.readAllBytes(new File(tfile).toPath()));
        System.out.println("TICKET " + json);
        assertTrue(json.contains("user@example.com"));
        assertTrue(json.contains("27320077"));
        File folder = new File("target/web-standin/feedback/logs-" + n);
        System.out.println("FIELDS " + new String(java.nio.file.Files.readAllBytes(new File(folder, "email.txt").toPath())));
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(folder, "log.zip"))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry z = e.nextElement();
                names.add(z.getName());
                System.out.println("ZIP " + z.getName() + ": " + new String(zip.getInputStream(z).readAllBytes()).replace('\n', '|'));
            }
        }
        assertTrue(names.toString(), names.stream().anyMatch(x -> x.startsWith("Firmware/master-" + KITCHEN)));
        assertEquals(names.toString(), !masterDown, names.stream().anyMatch(x -> x.startsWith("Firmware/master-" + LOUNGE)));
        assertEquals(names.toString(), !slaveDown, names.stream().anyMatch(x -> x.startsWith("Firmware/slave-")));
        assertTrue(names.contains("App/logcat_test.txt"));
    }

    @Test
    public void musicSourceList() throws Exception {
        ActivityController<AddMoreServicesActivity> c = Robolectric.buildActivity(AddMoreServicesActivity.class).setup();
        AppHost.idle();
        ListView list = (ListView) c.get().findViewById(R.id.vlist);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        System.out.println("ROW0 " + ((TextView) row.findViewById(R.id.vtitle)).getText());
        assertTrue(menuKeys().contains("douban"));
        ((CheckBox) row.findViewById(R.id.vswitch)).performClick();
        ((Button) c.get().findViewById(R.id.vback)).performClick();
        c.pause().stop().destroy();
        List<String> keys = menuKeys();
        System.out.println("MENU " + keys);
        assertFalse(keys.contains("douban"));
        assertTrue(keys.contains("Ximalaya"));
    }

    static List<String> menuKeys() {
        final List<String> keys = new ArrayList<>();
        Observer o = new Observer() {
            @SuppressWarnings("unchecked")
            public void update(Observable obs, Object data) {
                for (MenuItem m : (List<MenuItem>) ((ModelEvent) data).getData()) keys.add(m.key);
            }
        };
        MenuEventCenter.getInstance().addObserver(o);
        MenuEventCenter.getInstance().refresh();
        MenuEventCenter.getInstance().deleteObserver(o);
        return keys;
    }

    @Test
    public void speakerAccessPointMode() throws Exception {
        WAApplication.instance.upnpManager.stop();
        WAApplication.clearDeviceState();
        DeviceManager2.getInstance().clear();
        DeviceManager.getInstance().clear();
        WAApplication.instance.currentDevice = null;
        System.setProperty("speaker.ap.ip", "127.0.0.152");
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = 127 | (152 << 24);
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) WAApplication.instance.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wm).setDhcpInfo(dhcp);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) WAApplication.instance.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        System.out.println("APMODE " + com.galsaza.utils.NetUtils.isDeviceWifi());
        SendDebugLogFragment f = openFeedback();
        fill(f, "AP", "", "On its own network");
        f.getView().findViewById(R.id.vmore).performClick();
        ((PremiumDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppHost.waitUntil(60000, () -> {
            Dialog l = ShadowDialog.getLatestDialog();
            return l instanceof PremiumDialog && ((PremiumDialog) l).messageView.getText().toString().contains("FB-");
        });
        String msg = ((PremiumDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
        int n = Integer.parseInt(msg.substring(msg.indexOf("FB-") + 3));
        try (ZipFile zip = new ZipFile(new File("target/web-standin/feedback/logs-" + n, "log.zip"))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) System.out.println("APZIP " + e.nextElement().getName());
        }
        System.out.println("APTICKET " + new String(java.nio.file.Files.readAllBytes(new File("target/web-standin/feedback/ticket-" + n + ".json").toPath())));
    }

    @Test
    public void masterFailsTheRestGo() throws Exception {
        speakers.stop(2); // Lounge: connection refused
        try {
            sendAndCheck(false, true);
        } finally {
            speakers.restart(2);
        }
    }
}
