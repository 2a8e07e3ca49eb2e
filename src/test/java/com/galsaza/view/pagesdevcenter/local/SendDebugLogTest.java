/*
 * Exercises the feedback form of the settings screen against two StandIn speakers and a StandIn
 * web service that stores what it receives under RECEIVED. openForm reaches the form through the
 * source menu and the settings screen, and fill sets its three fields directly. send taps the send
 * button and returns the message of the dialog that answers, which is either a refusal or the
 * confirmation question. The first test groups Bedroom under Kitchen, stops Bedroom and sends,
 * then reads the stored ticket and log archive. The second test checks each refusal and that
 * cancelling sends nothing.
 */
package com.galsaza.view.pagesdevcenter.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SourcePages;
import com.galsaza.host.StandIn;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.dlg.PremiumDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Send debug log" of the settings screen: the form's checks, and the feedback ticket and the
 * speakers' logs that reach the feedback service (web stand-in) when one speaker does not answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SendDebugLogTest {
    static final String KITCHEN = "127.0.0.2";
    /**
     * The first test reads the ticket-1.json file and the logs-1 folder from here.
     */
    static final File RECEIVED = new File("target/web-standin/feedback");

    static StandIn speakers;
    static StandIn web;

    @BeforeClass
    public static void startStandIns() throws Exception {
        speakers = StandIn.speakers("Kitchen", "Bedroom");
        web = StandIn.web();
    }

    @AfterClass
    public static void stopStandIns() {
        speakers.close();
        web.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /**
     * Writes each UTF-8 byte as two lowercase hex digits, so "K" (0x4B) becomes 4b;
     * ConnectMasterAp is given the SSID in this form.
     */
    static String hex(String text) {
        StringBuilder h = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            h.append(String.format("%02x", b));
        }
        return h.toString();
    }

    /** Opens the feedback page from the settings button of the source menu. */
    static SendDebugLogFragment openForm(MusicContentPagersActivity main) throws Exception {
        SourcePages.menu(main).getView().findViewById(R.id.vset_local).performClick();
        LocalSettingActivity settings = DeviceScreens.follow(LocalSettingActivity.class);
        settings.findViewById(R.id.rl_feedback).performClick();
        // Lets the fragment transaction from the row tap commit, so the form is in vcontent when
        // it is looked up.
        AppHost.idle();
        return (SendDebugLogFragment) settings.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    }

    static void fill(SendDebugLogFragment form, String subject, String description, String email) {
        form.subjectEdit.setText(subject);
        form.descEdit.setText(description);
        form.emailEdit.setText(email);
    }

    /** Taps Send; the message of the dialog that answers. */
    static String send(SendDebugLogFragment form) {
        form.getView().findViewById(R.id.vmore).performClick();
        // The newest dialog holds a refusal or the confirmation question, depending on the form's
        // checks.
        PremiumDialog dialog = (PremiumDialog) DeviceScreens.latestDialog();
        return dialog.messageView.getText().toString();
    }

    @Test
    public void sendsTheTicketAndTheLogsOfTheSpeakersThatAnswer() throws Exception {
        // Bedroom plays in Kitchen's group.
        DeviceScreens.ask(KITCHEN, "ConnectMasterAp:ssid=" + hex("KaYo_0002") + ":pwd=");
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(200);
            // Waits until the app sees Bedroom as Kitchen's only slave, so the send covers two
            // speakers.
            return DeviceManager.getInstance().getSlaves(DeviceScreens.device("Kitchen").uuid).size() == 1;
        });
        DeviceScreens.row(main, "Kitchen").findViewById(R.id.vroot).performClick();
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(200);
            // Tapping Kitchen's row makes it the current device; the wait ends once currentDevice
            // is set.
            return WAApplication.instance.currentDevice != null;
        });
        // Bedroom stops answering; the app still lists it, and Kitchen cannot fetch its log. The
        // firmware check, which would retry Bedroom with SystemClock.sleep, is held: under
        // Robolectric that sleep moves the main looper's clock and the send's timeout with it.
        FirmwareUpdater.stopped = true;
        // Index 1 is Bedroom, the second name given to StandIn.speakers.
        speakers.stop(1);
        final SendDebugLogFragment form = openForm(main);

        fill(form, "No sound", "Kitchen stops after a minute", "me@home.example");
        assertEquals("Do you want to send the debug log?", send(form));
        ((PremiumDialog) DeviceScreens.latestDialog()).positiveButton.performClick();
        // The send's 50 s timeout runs on the main looper's clock, the logs and the ticket in real
        // time: the looper's clock is kept behind the real one, or the timeout comes first.
        AppHost.waitUntil(40000, () -> {
            // Each pass sleeps 200 ms of real time and moves the looper's clock by 200 ms. The
            // checks and the app's work add more real time, so the looper's clock stays behind,
            // and the 40 s limit stays below the 50 s timeout.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return form.sentOk;
        });
        Dialog done = DeviceScreens.latestDialog();
        assertEquals("Thanks for your feedback. Your confirmation ID is FB-000001",
                ((PremiumDialog) done).messageView.getText().toString());
        // A successful send empties the form.
        assertEquals("", form.subjectEdit.getText().toString());

        // The ticket, with the fields the app builds.
        JSONObject ticket = new JSONObject(new String(Files.readAllBytes(new File(RECEIVED, "ticket-1.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("ticket");
        assertEquals("No sound", ticket.getString("subject"));
        assertEquals("Kitchen stops after a minute", ticket.getJSONObject("comment").getString("body"));
        assertEquals("me@home.example", ticket.getJSONObject("requester").getString("email"));
        JSONArray fields = ticket.getJSONArray("custom_fields");
        // Fields are compared as their JSON text, id before value; field 1 is not checked.
        assertEquals("{\"id\":\"27316478\",\"value\":\"android\"}", fields.getString(0));
        assertEquals("{\"id\":\"27320077\",\"value\":\"4.2.8020\"}", fields.getString(2));
        // This field carries the app's version name, 1.0.0.
        assertEquals("{\"id\":\"27320128\",\"value\":\"1.0.0\"}", fields.getString(3));

        // The logs: the form's fields and Kitchen's log; Bedroom's could not be fetched.
        File logs = new File(RECEIVED, "logs-1");
        assertEquals("me@home.example", new String(Files.readAllBytes(new File(logs, "email.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("No sound", new String(Files.readAllBytes(new File(logs, "subject.txt").toPath()), StandardCharsets.UTF_8));
        List<String> speakerLogs = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(new File(logs, "log.zip"))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                // Only entries under Firmware/ are speaker logs; the first line of each names the
                // speaker, its address and its uuid.
                if (e.getName().startsWith("Firmware/")) {
                    speakerLogs.add(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n")[0]);
                }
            }
        }
        assertEquals(Arrays.asList("== Kitchen 127.0.0.2 uuid:FF31F0AA-0000-1000-8000-024B59000001"), speakerLogs);
        assertTrue(speakers.printed("CMD " + KITCHEN + " catlog:ip:127.0.0.3"));
    }

    @Test
    public void checksTheFormBeforeSending() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        // The form's checks need no speaker, so the main pages are built directly after Wi-Fi and
        // services.
        SendDebugLogFragment form = openForm(Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get());

        fill(form, "", "Kitchen stops", "me@home.example");
        assertEquals("Please enter the subject of the problem.", send(form));
        fill(form, "No sound", "", "me@home.example");
        assertEquals("Please describe the problem you have.", send(form));
        // Each address is refused: no dotted domain, a space inside, nothing before the @, and a
        // trailing space, which shows the address is not trimmed.
        for (String email : new String[] {"me@home", "me home@home.example", "@home.example", "me@home.example "}) {
            fill(form, "No sound", "Kitchen stops", email);
            assertEquals(email, "Please enter a valid e-mail address.", send(form));
        }
        // The address may be left out; nothing goes when the user then cancels.
        int received = RECEIVED.list() == null ? 0 : RECEIVED.list().length;
        fill(form, "No sound", "Kitchen stops", "");
        assertEquals("Do you want to send the debug log?", send(form));
        ((PremiumDialog) DeviceScreens.latestDialog()).negativeButton.performClick();
        // Six seconds of app time pass before the count is taken again; a send that went out
        // despite the cancel would add an entry.
        DeviceScreens.run(6000);
        assertEquals(received, RECEIVED.list() == null ? 0 : RECEIVED.list().length);
    }
}
