package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.utils.FileUtils;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.PlayState;

import config.AppFlags;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The speaker list page of the main pages and the screens reached from it, for the device tests:
 * starts the main pages until the speakers are listed, finds a speaker's row, follows the
 * activities the app starts, reads the app's toasts.
 */
public final class DeviceScreens {

    /**
     * Lets the app work for this long of the main thread's clock, real time passing alongside so
     * that the speakers' answers arrive.
     */
    public static void run(long ms) throws Exception {
        // Clock time moves in 100 ms steps with 30 ms of real sleep each, rounding up: run(250)
        // steps at 0, 100 and 200, so 300 ms of clock pass and about 90 ms of real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Joins the Wi-Fi, opens the main pages on their speaker list and waits until this many
     * masters (speakers on their own or leading a group) are found and listed.
     */
    public static MusicContentPagersActivity startMainPages(int masters) throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        MusicContentPagersActivity main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        // Waits for exactly this many masters in DeviceManager2; the list may show fewer rows
        // until the page has laid them out, hence the second wait.
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().size() == masters);
        main.showPage(2);
        // Each check first runs 500 ms of the looper so the list can lay out its rows; only rows
        // that have views count, not all adapter items.
        AppHost.waitUntil(20000, () -> {
            run(500);
            return speakerList(main).getChildCount() >= masters;
        });
        return main;
    }

    /**
     * Opens the main pages on a phone on which the app has checked speakers before but holds no
     * firmware yet, and waits until the app has found Kitchen's newer firmware on the firmware
     * server (web stand-in), fetched it and its md5 list and checked it: it checks the speaker
     * again at a status tick of its 10 s alarm.
     */
    public static MusicContentPagersActivity startWithNewFirmware() throws Exception {
        // An empty download record, which the download loop reads every 2 s.
        FileUtils.delete(new File(AppFlags.firmwareDir));
        // The directory is emptied and an empty downloadrecord.txt is created, so no file left by
        // an earlier test counts as downloaded firmware.
        new File(AppFlags.firmwareDir).mkdirs();
        new File(AppFlags.firmwareDir, "downloadrecord.txt").createNewFile();
        // As at a start of the app's process: no speakers of earlier tests wait for the check.
        FirmwareUpdater.pendingQueue.clear();
        FirmwareUpdater.stopped = false;
        MusicContentPagersActivity main = startMainPages(1);
        final DeviceInfo kitchen = device("Kitchen");
        // A one-element array, so the lambda can update the time of the last alarm.
        final long[] tick = {System.currentTimeMillis()};
        AppHost.waitUntil(60000, () -> {
            run(500);
            // Alarms fire only once 10 s of real time have passed since the last firing, so the
            // app sees the same spacing as its repeating alarm.
            if (System.currentTimeMillis() - tick[0] >= 10000) {
                tick[0] = System.currentTimeMillis();
                AppHost.fireAlarms();
            }
            return kitchen.callback.getUpdateState() == 1;
        });
        return main;
    }

    public static PlayState speakerPage(Activity main) {
        // Takes the first PlayState among the activity's fragments, whichever page it belongs to.
        for (Fragment f : ((MusicContentPagersActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayState) {
                return (PlayState) f;
            }
        }
        throw new AssertionError("no speaker page");
    }

    public static ListView speakerList(Activity main) {
        // Needs the fragment's view to exist; before the view is created, getView() returns null.
        return (ListView) speakerPage(main).getView().findViewById(R.id.vlist);
    }

    /** The texts of each row of the speaker list as shown, one line per row. */
    public static List<String> rows(Activity main) {
        ListView list = speakerList(main);
        List<String> rows = new ArrayList<String>();
        // Only rows that currently have child views are read, so rows scrolled out of the list are
        // not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The shown row of the speaker with this name. */
    public static View row(Activity main, String name) {
        ListView list = speakerList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The name must match the row's name text exactly.
            if (name.equals(((TextView) row.findViewById(R.id.vname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(main));
    }

    /** The visible texts in a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> lines = new ArrayList<String>();
        collect(view, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; texts that are blank after trimming are
        // dropped.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (text.length() > 0) {
                lines.add(text);
            }
        }
        // Children are visited depth first in index order, which is the layout order the result
        // keeps.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    /** Taps the "more" button of the speaker's row and taps the settings menu's row of this title. */
    public static void openSetting(Activity main, String speaker, String title) throws Exception {
        row(main, speaker).findViewById(R.id.vmore).performClick();
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        if (menu == null || !menu.isShowing()) {
            throw new AssertionError("no settings menu");
        }
        ListView list = (ListView) menu.getContentView().findViewById(R.id.vlist);
        // Rows are built fresh from the adapter rather than read from the popup's children, so a
        // row is found even if the list has not laid it out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) item.findViewById(R.id.vtitle)).getText().toString())) {
                // The position is passed as the row id too.
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The titles of the settings menu's rows, with "(off)" after the grayed ones. */
    public static List<String> menuRows() {
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView().findViewById(R.id.vlist);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.vtitle);
            rows.add(title.getText() + (title.isEnabled() ? "" : " (off)"));
        }
        return rows;
    }

    /** Builds the activity the app started last, as the framework would, and checks its class. */
    public static <T extends Activity> T follow(Class<T> cls) {
        // Only the next queued start is checked; any others stay queued for later calls.
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps a row of a list on screen, as a touch would. */
    public static void tapRow(ListView list, int position) {
        // Uses the laid-out child when the row is on screen and otherwise builds a view from the
        // adapter. With the first visible row at 3 and 5 children shown, position 6 is child 3,
        // while position 9 gets an adapter view.
        View view = position - list.getFirstVisiblePosition() < list.getChildCount()
                ? list.getChildAt(position - list.getFirstVisiblePosition())
                : list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
    }

    /** The position of the first row of the list whose texts hold this text. */
    public static int rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row matches only when one of its texts equals the given text as a whole, not when
            // a text merely contains it.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the app shows toasts again: it drops those asked for within 2 s of its last
     * one, and of its start.
     */
    public static void letToastsShow() throws Exception {
        java.lang.reflect.Field shown = com.galsaza.app.WAApplication.class.getDeclaredField("lastShownTime");
        shown.setAccessible(true);
        // lastShownTime is private to WAApplication, hence the reflection; the 2100 ms leaves 100
        // ms past the 2 s gap, so if the last toast was 500 ms ago this sleeps 1600 ms.
        long wait = (Long) shown.get(com.galsaza.app.WAApplication.instance) + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
    }

    /** The text of the app's last toast (AppToast), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a custom view is read from its message TextView; a plain toast is read from
        // the shadow's text.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.vtoast_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the stand-in speaker at this address an httpapi command itself; its answer. */
    public static String ask(String ip, String command) throws Exception {
        // The command goes into the query string as given, with no URL encoding.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + ip + "/httpapi.asp?command=" + command).openConnection();
        // getInputStream throws an IOException when the speaker answers with an HTTP error status.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /**
     * Invokes a UPnP action of the stand-in speaker at this address itself (args: name, value,
     * ...); its SOAP answer.
     */
    public static String soap(String ip, String service, String action, String... args) throws Exception {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body><u:" + action + " xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\">");
        // Args pair up as element name and value, and a lone last arg is ignored: ("Speed", "1")
        // adds <Speed>1</Speed>.
        for (int i = 0; i + 1 < args.length; i += 2) {
            body.append('<').append(args[i]).append('>').append(args[i + 1]).append("</").append(args[i]).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + ip + "/" + service + "/control").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The SOAPACTION header repeats the service type and action in quotes, just as the control
        // URL path repeats the service.
        c.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:" + service + ":1#" + action + "\"");
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** A field of the stand-in speaker's status (getStatus) at this address. */
    public static String status(String ip, String field) throws Exception {
        // optString gives an empty string when the field is absent, so a missing field does not
        // throw.
        return new org.json.JSONObject(ask(ip, "getStatus")).optString(field);
    }

    /** The listed speaker of this name (masters and slaves), or null. */
    public static DeviceInfo device(String name) {
        // Returns the first device with this name, comparing names exactly.
        for (DeviceInfo d : DeviceManager2.getInstance().getDevices()) {
            if (name.equals(d.name)) {
                return d;
            }
        }
        return null;
    }
}
