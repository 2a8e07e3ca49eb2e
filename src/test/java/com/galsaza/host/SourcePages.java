/*
 * Drives the app under Robolectric the way the music-source tests need it. web() readies HTTPS
 * toward the web services' StandIn. openWithSpeaker() starts the app and picks a speaker. Then
 * tapMenu, awaitContent, tapRow and tapRowForPage walk from the source menu down through the pages
 * the R.id.vfrag container shows. Every wait goes through waitUntil, which moves the main looper's
 * clock along with real time, so work and timers posted by the app run while the test waits. The
 * other helpers read what the user would see (toasts, dialogs, row texts, started activities) or
 * talk to the StandIn processes directly over HTTP and SOAP.
 */
package com.galsaza.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.MenuItem;
import com.galsaza.view.pagesmsccontent.MenuFragment;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main pages as the music-source tests use them: the app started on the phone's Wi-Fi, a
 * speaker chosen on the speaker page, a row of the source menu tapped, the page it opened in the
 * content container; and the user's part in a web sign-in page.
 */
public final class SourcePages {

    /**
     * Starts the web services' stand-in and trusts the certificate it made: the stand-in makes a
     * new one at each start, while the JVM reads its trust store once, at its first HTTPS request,
     * so a later test class's stand-in would not be trusted.
     */
    static final String HOSTS_PROBE = "api2.iheart.com";

    public static StandIn web() throws Exception {
        StandIn web = StandIn.web();
        // The trust store's file and password come from the javax.net.ssl.trustStore and
        // javax.net.ssl.trustStorePassword system properties, and both must be set. The file is
        // read only after StandIn.web() has seen READY, so it is read as it stands once that
        // program listens.
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        // Both the default SSLContext and the HttpsURLConnection socket factory are replaced, so
        // connections using either JVM default trust this store. No key managers are given, so no
        // client certificate is offered.
        javax.net.ssl.TrustManagerFactory trust = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        javax.net.ssl.SSLContext.setDefault(context);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        // The first HTTPS connection sets up the JDK's TLS classes; made from a background thread of
        // the app under Robolectric that setup fails (ExceptionInInitializerError), so make it here.
        http("GET", "https://" + HOSTS_PROBE + "/", null);
        return web;
    }

    /**
     * Starts the app, opens the main pages, waits until the speaker list shows the named speaker
     * and taps it, as the user chooses the speaker to play on.
     */
    public static MusicContentPagersActivity openWithSpeaker(final String name) throws Exception {
        // The phone joins Wi-Fi and the services start before the activity is built, so the
        // activity comes up with both already in place.
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // have views by the time speakerRow looks.
        final MusicContentPagersActivity main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        final View[] row = new View[1];
        // A one-element array carries the row out of the lambda, which can only capture
        // effectively final locals.
        waitUntil(40000, () -> {
            row[0] = speakerRow(main, name);
            return row[0] != null;
        });
        // The tap goes to the row's R.id.vroot view with performClick, not through
        // ListView.performItemClick, so the listener set on that view runs.
        row[0].findViewById(R.id.vroot).performClick();
        // The choice counts only when currentDevice has exactly this name; a tap that changed
        // nothing fails here after 10 s.
        waitUntil(10000, () -> WAApplication.instance.currentDevice != null
                && name.equals(WAApplication.instance.currentDevice.name));
        return main;
    }

    /**
     * Scans every fragment that has a view, skipping MenuFragment because it also keeps its rows
     * in an R.id.vlist. Each row is built fresh with adapter.getView(i, null, list). The first row
     * whose R.id.vname text equals the name exactly is returned. A null result means the speaker
     * is not listed yet, and waitUntil tries again.
     */
    private static View speakerRow(FragmentActivity main, String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null || f instanceof MenuFragment) {
                continue;
            }
            ListView list = (ListView) f.getView().findViewById(R.id.vlist);
            if (list == null || list.getAdapter() == null) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View v = list.getAdapter().getView(i, null, list);
                TextView n = (TextView) v.findViewById(R.id.vname);
                if (n != null && name.equals(n.getText().toString())) {
                    return v;
                }
            }
        }
        return null;
    }

    public static MenuFragment menu(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuFragment) {
                return (MenuFragment) f;
            }
        }
        // A page without a source menu fails the test here instead of returning null.
        throw new AssertionError("no source menu");
    }

    /**
     * Taps the menu row with the given key. Returns false when the menu lists no such row; then the
     * menu's own handler is given that row, as a tap on it would (some rows the handler knows are
     * never listed, see MusicSourceManager).
     */
    @SuppressWarnings("unchecked")
    public static boolean tapMenu(FragmentActivity main, String key) throws Exception {
        MenuFragment menu = menu(main);
        // The items come from MenuFragment's private menuItems field by reflection, and the wait
        // lasts until that field is no longer null.
        java.lang.reflect.Field itemsField = MenuFragment.class.getDeclaredField("menuItems");
        itemsField.setAccessible(true);
        waitUntil(10000, () -> itemsField.get(menu) != null);
        List<MenuItem> items = (List<MenuItem>) itemsField.get(menu);
        ListView list = (ListView) menu.getView().findViewById(R.id.vlist);
        // The index in menuItems is used as both list position and row id, so the list must show
        // the items in the same order.
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(items.get(i).key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                // A toast with the pls_download_firmware text right after the tap means the menu
                // refused the row, and this is reported as a failure rather than as false.
                String gate = main.getString(R.string.pls_download_firmware);
                if (gate.equals(lastToast())) {
                    throw new AssertionError("the speaker's feature bits do not offer the row " + key + ": " + gate);
                }
                return true;
            }
        }
        // No row has the key, so handleMenuItemClick is called directly with position items.size()
        // (one past the last row) and a MenuItem built from 0 and the key twice.
        java.lang.reflect.Method click = MenuFragment.class.getDeclaredMethod("handleMenuItemClick", int.class, MenuItem.class);
        click.setAccessible(true);
        click.invoke(menu, items.size(), new MenuItem(0, key, key));
        idle();
        return false;
    }

    /** The page in the content container (R.id.vfrag). */
    public static Fragment content(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    /** Waits until the content container shows a page of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T awaitContent(final FragmentActivity main, final Class<T> cls) throws Exception {
        // The page needs both the class and a created view, so a fragment that is added but has
        // not yet run onCreateView is not returned.
        waitUntil(20000, () -> cls.isInstance(content(main)) && content(main).getView() != null);
        return (T) content(main);
    }

    /** The list (R.id.vlist) of a page. */
    public static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.vlist);
    }

    /** Waits until the page's list has the given number of rows. */
    public static void awaitRows(final Fragment page, final int rows) throws Exception {
        // The count must match exactly: a list showing 5 rows when 4 are expected keeps failing
        // until the 15 s timeout.
        waitUntil(15000, () -> list(page).getAdapter() != null && list(page).getAdapter().getCount() == rows);
    }

    /** Taps a row of a page's list, as the user does. */
    public static void tapRow(Fragment page, int position) {
        ListView list = list(page);
        // The row view is made anew and its position doubles as its id, so the OnItemClickListener
        // gets what a real tap gives it; idle() then runs what it posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a row of a page's list and waits for the next page of the given class to show. */
    public static <T extends Fragment> T tapRowForPage(FragmentActivity main, final Fragment page, int position,
            Class<T> next) throws Exception {
        tapRow(page, position);
        // Waiting first for a different fragment object keeps awaitContent from returning the old
        // page when that page is itself of class next.
        waitUntil(10000, () -> content(main) != page);
        return awaitContent(main, next);
    }

    /** The text of a row, as the list shows it. */
    public static String rowText(Fragment page, int position) {
        ListView list = list(page);
        View row = list.getAdapter().getView(position, null, list);
        // A row that is itself a TextView is read directly; any other row must hold an R.id.vtitle
        // TextView.
        TextView t = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.vtitle);
        return t.getText().toString();
    }

    /** The next activity the app started, past its permission requests; null when none. */
    public static android.content.Intent nextStarted(android.app.Activity activity) {
        android.content.Intent next;
        // Robolectric records permission requests as started activities carrying the
        // REQUEST_PERMISSIONS action, so they are taken off the queue and dropped. Each call
        // consumes what it reads.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Installs an app on the phone with a launcher activity, so that it can be started. */
    public static void installApp(String packageName) {
        // Only a ResolveInfo for a MAIN/LAUNCHER intent limited to the package is registered; its
        // activity is the package name plus ".MainActivity".
        android.content.pm.PackageManager pm = AppHost.app().getPackageManager();
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(pm).addResolveInfoForIntent(launcher, info);
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom-view toast keeps its text in R.id.vtoast_msg rather than in the toast's own
        // text, so that view is read first. Only the latest toast is considered, whenever it was
        // shown.
        if (toast.getView() != null) {
            TextView text = (TextView) toast.getView().findViewById(R.id.vtoast_msg);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** True while the app's "please wait" dialog (or any dialog) is up. */
    public static boolean dialogShowing() {
        // Only the latest recorded dialog is checked, so an older dialog still showing behind a
        // dismissed newer one reads as false.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Runs what is due on the main thread, the clock moved on by 10 ms. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the given time pass: the main thread's clock and real time move on together. */
    public static void pass(long ms) throws Exception {
        // Time passes in 100 ms steps, rounded up. pass(250) steps at t = 0, 100 and 200, so 300
        // ms go by; pass(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Runs the main thread until the condition holds, its clock moving on with real time, so that
     * delayed work (timers, retries) falls due as on a phone; fails after the timeout.
     */
    public static void waitUntil(long timeoutMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before any idling, so one that already holds returns at once.
        // Exceptions it throws pass straight out, and the timeout counts real time.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // The looper clock and the sleep both move by 100 ms, so app timers fall due in step
            // with real time while background threads get real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * As waitUntil, drawing a frame of the activity's window at each step, so that animations
     * driven by drawing (the player panel sliding up) run on.
     */
    public static void waitUntilDrawn(final android.app.Activity activity, long timeoutMs, final Callable<Boolean> condition)
            throws Exception {
        waitUntil(timeoutMs, () -> {
            View root = activity.getWindow().getDecorView();
            // Before the first layout the decor view has zero size, which createBitmap rejects.
            // Drawing therefore waits until width and height are positive, and each step uses a
            // new bitmap.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888)));
            }
            return condition.call();
        });
    }

    /**
     * Waits, running the main thread meanwhile, until the stand-in has printed a line starting
     * with the prefix, and returns the first such line.
     */
    public static String awaitPrinted(final StandIn standIn, final String prefix, long timeoutMs) throws Exception {
        // StandIn.await alone would block without running the main looper. waitUntil keeps the
        // looper running meanwhile, and the 1 s await afterwards only fetches the line already
        // printed.
        waitUntil(timeoutMs, () -> standIn.printed(prefix));
        return standIn.await(prefix, 1000);
    }

    /**
     * The user's part in a web sign-in (WebView loads nothing under Robolectric): opens the
     * sign-in page the app asked its WebView to load, fills in user and password, sends the form
     * and returns the address the service then sends the browser to (the app's redirect with the
     * code).
     */
    public static String signInInBrowser(String pageUrl, String user, String password) throws Exception {
        String page = http("GET", pageUrl, null);
        // The patterns match the markup literally: method before action, double quotes, and hidden
        // inputs written as type, name, value and closed with "/>".
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(page);
        if (!action.find()) {
            throw new AssertionError("no sign-in form: " + page);
        }
        StringBuilder form = new StringBuilder();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"/>").matcher(page);
        while (hidden.find()) {
            // Each hidden value is HTML-unescaped and then URL-encoded; the "&" separator is left
            // out only before the first pair.
            form.append(form.length() == 0 ? "" : "&").append(hidden.group(1)).append('=')
                    .append(URLEncoder.encode(unescape(hidden.group(2)), "UTF-8"));
        }
        form.append("&user=").append(URLEncoder.encode(user, "UTF-8"))
                .append("&password=").append(URLEncoder.encode(password, "UTF-8"));
        URL base = new URL(pageUrl);
        // The action is resolved against the page's address, so a relative action keeps the page's
        // scheme and host.
        String answer = http("POST", new URL(base, action.group(1)).toString(), form.toString());
        // The redirect runs from the first "url=" up to the next double quote, as a meta refresh's
        // content attribute writes it. It is unescaped because the page HTML-escapes the "&" in
        // its query.
        Matcher refresh = Pattern.compile("url=([^\"]*)\"").matcher(answer);
        if (!refresh.find()) {
            throw new AssertionError("no redirect: " + answer);
        }
        return unescape(refresh.group(1));
    }

    private static String unescape(String html) {
        // "&amp;" is replaced last so nothing is decoded twice: "&amp;lt;" becomes "&lt;", not
        // "<".
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
    }

    /** A plain web request from the test (a form body for POST), answered with the body's text. */
    public static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above the error stream is read, so the caller gets the error page's
        // body instead of an IOException; the status itself is not returned.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString(StandardCharsets.UTF_8);
    }

    /**
     * Invokes a UPnP action of a stand-in speaker (arguments as name, value pairs) and returns the
     * reply's output arguments.
     */
    public static java.util.Map<String, String> speakerAction(String ip, String service, String action, String... args)
            throws Exception {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:"
                + action + " xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\">");
        // An odd last argument is ignored. Values have "&" escaped before "<", so "a<b&c" becomes
        // "a&lt;b&amp;c" with nothing escaped twice; names are written as given.
        for (int i = 0; i + 1 < args.length; i += 2) {
            b.append('<').append(args[i]).append('>').append(args[i + 1].replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(args[i]).append('>');
        }
        b.append("</u:").append(action).append("></s:Body></s:Envelope>");
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ip + "/" + service + "/control").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // The SOAPACTION header names the same service, version 1 and action as the body's
        // element.
        c.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:" + service + ":1#" + action + "\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        org.w3c.dom.Document reply = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(c.getInputStream());
        java.util.Map<String, String> out = new java.util.LinkedHashMap<String, String>();
        // The reply is walked as Envelope, then its first child Body, then Body's first child, the
        // response element, so the reply must have no whitespace between those elements. Each
        // child of the response becomes an entry under its raw tag name, in document order, and a
        // repeated name keeps the last value.
        org.w3c.dom.Node response = reply.getDocumentElement().getFirstChild().getFirstChild();
        for (org.w3c.dom.Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
            out.put(n.getNodeName(), n.getTextContent());
        }
        return out;
    }

    /** Asks a stand-in speaker an httpapi command, as the app would, and returns the answer. */
    public static String speakerCommand(String ip, String command) throws Exception {
        // The command goes into the query as given, so the caller must URL-encode it.
        return http("GET", "http://" + ip + "/httpapi.asp?command=" + command, null);
    }
}
