/*
 * Drives the speaker list on the main pages against three speakers that StandIn answers for. Each
 * test first shapes the group state at the speakers themselves, then opens
 * MusicContentPagersActivity. It polls DeviceScreens.run inside AppHost.waitUntil until the rows
 * settle, because the list fills from repeated speaker queries rather than all at once. Assertions
 * read both the rows' texts and the speakers' own replies, through ask, status and the printed
 * command log. All tests share the class-wide speakers, so resetSpeakers returns every speaker to
 * the same start after each test.
 */
package com.galsaza.adapter;

import static com.galsaza.host.DeviceScreens.ask;
import static com.galsaza.host.DeviceScreens.row;
import static com.galsaza.host.DeviceScreens.rows;
import static com.galsaza.host.DeviceScreens.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.StandIn;
import com.galsaza.view.dlg.SyncSuccessDialog;
import com.galsaza.view.pagesdevconfig.AboutDeviceActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.PlayState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speaker list of the main pages (PlayState, GroupController) against three stand-in
 * speakers: the rows, grouping speakers under a master and taking them out, volume and play from a
 * row, and the row's "more" button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class DeviceListTest {
    /**
     * Kitchen, Bedroom and Office answer at these addresses. The tests send ask, status and soap
     * calls to them and match them in the printed log.
     */
    static final String KITCHEN = "127.0.0.2";
    static final String BEDROOM = "127.0.0.3";
    static final String OFFICE = "127.0.0.4";

    /**
     * Started once for the class and closed after the last test. Because it outlives each test,
     * resetSpeakers has to undo what every test changes.
     */
    static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.speakers("Kitchen", "Bedroom", "Office");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    /** Each speaker back to its own name, no group, stopped at volume 30. */
    @After
    public void resetSpeakers() throws Exception {
        AppHost.stopApp();
        for (String ip : new String[] {KITCHEN, BEDROOM, OFFICE}) {
            // restoreToDefault is what restores the name and ends any group. Stop and volume 30
            // are then set separately, because the expected rows start as Stopped at 30.
            ask(ip, "restoreToDefault");
            DeviceScreens.soap(ip, "AVTransport", "Stop", "InstanceID", "0");
            DeviceScreens.soap(ip, "RenderingControl", "SetVolume", "InstanceID", "0", "Channel", "Master", "DesiredVolume", "30");
        }
    }

    /** Bedroom joins Kitchen's group at the speakers themselves, as another phone would. */
    static void groupBedroomUnderKitchen() throws Exception {
        // The SSID is sent in hex: each byte of the UTF-8 name becomes two upper-case hex digits,
        // so an SSID of AB is sent as 4142.
        StringBuilder hex = new StringBuilder();
        for (byte b : status(BEDROOM, "ssid").getBytes("UTF-8")) {
            hex.append(String.format("%02X", b));
        }
        // Kitchen is sent Bedroom's SSID with an empty password. Any reply other than OK fails the
        // test before the app starts.
        assertEquals("OK", ask(KITCHEN, "ConnectMasterAp:ssid=" + hex + ":pwd="));
    }

    /** Moves a row's volume bar to the value as a finger would. */
    static void drag(View row, int volume) {
        SeekBar bar = (SeekBar) row.findViewById(R.id.vvolume);
        // The listener is called by hand in the order a touch gives: start, change with fromUser
        // true, then stop. setProgress alone would report fromUser false and would send no start
        // or stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(volume);
        listener.onProgressChanged(bar, volume, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void listsMastersByNameWithTheirSlavesUnderThem() throws Exception {
        groupBedroomUnderKitchen();
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        // Each poll advances the app and checks for all three rows. The wait fails if they have
        // not appeared within 20 seconds.
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(2100);
            return rows(main).size() == 3;
        });

        // Masters by name, each with its slaves under it, indented.
        assertEquals(Arrays.asList(
                "Kitchen | Kitchen | SONGLIST-NETWORK | Stopped | 30",
                "Bedroom | 30",
                "Office | SONGLIST-NETWORK | Stopped | 30"), rows(main));
        // A master's row reads name, group name, source, state and volume, while a slave's row
        // shows only name and volume. Only slaves are indented, which shows as a left padding
        // above zero.
        assertTrue(row(main, "Bedroom").getPaddingLeft() > 0);
    }

    @Test
    public void groupsSpeakersUnderAMasterRenamesTheGroupAndTakesOneOut() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(3);

        // Group: Kitchen leads, Bedroom and Office join, the group is called "Downstairs".
        DeviceScreens.speakerPage(main).getView().findViewById(R.id.vgroup).performClick();
        // The group button first opens a dialog listing possible masters. Tapping one replaces it
        // with the member editor, so latestDialog is read again after each tap.
        ListView masters = (ListView) DeviceScreens.latestDialog().findViewById(R.id.vlist);
        DeviceScreens.tapRow(masters, DeviceScreens.rowWith(masters, "Kitchen"));
        Dialog editor = DeviceScreens.latestDialog();
        ListView members = (ListView) editor.findViewById(R.id.vlist);
        DeviceScreens.tapRow(members, DeviceScreens.rowWith(members, "Bedroom"));
        DeviceScreens.tapRow(members, DeviceScreens.rowWith(members, "Office"));
        ((EditText) editor.findViewById(R.id.vname)).setText("Downstairs");
        // Called before confirming, so that the toast the confirm raises can be read by lastToast
        // further down.
        DeviceScreens.letToastsShow();
        editor.findViewById(R.id.vconfirm).performClick();

        // Each poll also fires any alarms the app has set. The wait ends only when there are three
        // rows again and PlayState.syncing is false, so the checks below read the settled state.
        AppHost.waitUntil(30000, () -> {
            AppHost.fireAlarms();
            DeviceScreens.run(2100);
            return rows(main).size() == 3 && !PlayState.syncing;
        });
        // Checked at the speakers themselves: both slaves name Kitchen's uuid as their master and
        // carry the group name typed into the editor.
        for (String ip : new String[] {BEDROOM, OFFICE}) {
            JSONObject slave = new JSONObject(ask(ip, "getStatus"));
            assertEquals("slave", slave.getString("role"));
            assertEquals(status(KITCHEN, "uuid"), slave.getString("masterUuid"));
            assertEquals("Downstairs", slave.getString("groupName"));
        }
        assertEquals("Downstairs", status(KITCHEN, "groupName"));
        // The master's row now shows the group name in place of Kitchen, in both of its first two
        // fields.
        assertEquals(Arrays.asList("Downstairs | Downstairs | SONGLIST-NETWORK | Stopped | 30",
                "Bedroom | 30", "Office | 30"), rows(main));
        assertTrue(DeviceScreens.latestDialog() instanceof SyncSuccessDialog);
        assertTrue(DeviceScreens.latestDialog().isShowing());
        assertEquals("The speakers now play in sync", DeviceScreens.lastToast());
        DeviceScreens.latestDialog().findViewById(R.id.vconfirm).performClick();

        // Office leaves: it is a speaker of its own again, the group keeps its name.
        DeviceScreens.speakerPage(main).showGroupEditor(DeviceScreens.device("Downstairs"));
        editor = DeviceScreens.latestDialog();
        members = (ListView) editor.findViewById(R.id.vlist);
        DeviceScreens.tapRow(members, DeviceScreens.rowWith(members, "Office"));
        editor.findViewById(R.id.vconfirm).performClick();

        AppHost.waitUntil(30000, () -> {
            AppHost.fireAlarms();
            DeviceScreens.run(2100);
            return rows(main).size() == 3 && !PlayState.syncing;
        });
        // Office is a master of its own again, while Bedroom stays Kitchen's slave.
        assertEquals("master", status(OFFICE, "role"));
        assertEquals("slave", status(BEDROOM, "role"));
        assertEquals(Arrays.asList("Downstairs | Downstairs | SONGLIST-NETWORK | Stopped | 30",
                "Bedroom | 30", "Office | SONGLIST-NETWORK | Stopped | 30"), rows(main));
    }

    @Test
    public void theGroupEditorDoesNotOfferAnotherGroupsMaster() throws Exception {
        groupBedroomUnderKitchen();
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(2100);
            return rows(main).size() == 3;
        });

        DeviceScreens.speakerPage(main).getView().findViewById(R.id.vgroup).performClick();
        ListView masters = (ListView) DeviceScreens.latestDialog().findViewById(R.id.vlist);
        // Choosing Office as the master lists who can join it. Bedroom is Kitchen's slave and
        // Kitchen leads a group, so only Office's own row is left.
        DeviceScreens.tapRow(masters, DeviceScreens.rowWith(masters, "Office"));
        ListView members = (ListView) DeviceScreens.latestDialog().findViewById(R.id.vlist);
        List<String> offered = new ArrayList<String>();
        // Each row is built through the adapter rather than read from the ListView, so rows
        // scrolled off screen are counted too.
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            offered.addAll(DeviceScreens.texts(members.getAdapter().getView(i, null, members)));
        }
        // Kitchen leads a group of its own, so it is not offered to join Office's.
        assertEquals(Arrays.asList("Office"), offered);
    }

    @Test
    public void setsEachSpeakersVolumeAndPlaysFromItsRow() throws Exception {
        groupBedroomUnderKitchen();
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(2100);
            return rows(main).size() == 3;
        });

        drag(row(main, "Kitchen"), 45);
        drag(row(main, "Bedroom"), 12);
        // The play button toggles. This first tap starts Office and the second tap below pauses
        // it, each confirmed by the speaker's own playState.
        row(main, "Office").findViewById(R.id.vplay).performClick();
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(500);
            return "PLAYING".equals(new JSONObject(ask(OFFICE, "getPlayerStatus")).getString("playState"));
        });
        // A further run lets the rows refresh from the speakers before they are compared.
        DeviceScreens.run(2100);

        assertEquals("45", new JSONObject(ask(KITCHEN, "getPlayerStatus")).getString("volume"));
        // The slave's volume goes through its master.
        assertTrue(speakers.printed("CMD " + KITCHEN + " multiroom:setSlaveVolume:" + BEDROOM + ":12"));
        assertEquals("12", new JSONObject(ask(BEDROOM, "getPlayerStatus")).getString("volume"));
        // Playing on Office leaves Kitchen Stopped, and each row shows the volume its bar was
        // dragged to.
        assertEquals(Arrays.asList("Kitchen | Kitchen | SONGLIST-NETWORK | Stopped | 45",
                "Bedroom | 12", "Office | SONGLIST-NETWORK | Playing | 30"), rows(main));

        row(main, "Office").findViewById(R.id.vplay).performClick();
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(500);
            return "PAUSED_PLAYBACK".equals(new JSONObject(ask(OFFICE, "getPlayerStatus")).getString("playState"));
        });
        DeviceScreens.run(2100);
        assertEquals("Office | SONGLIST-NETWORK | Paused | 30", rows(main).get(2));
    }

    @Test
    public void moreOpensTheSettingsMenuForAMasterAndAboutForASlave() throws Exception {
        groupBedroomUnderKitchen();
        MusicContentPagersActivity main = DeviceScreens.startMainPages(2);
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(2100);
            return rows(main).size() == 3;
        });

        // A master's more button opens a popup menu headed Speaker Name, while a slave's opens
        // AboutDeviceActivity instead.
        row(main, "Kitchen").findViewById(R.id.vmore).performClick();
        assertTrue(shadowOf(AppHost.app()).getLatestPopupWindow().isShowing());
        assertEquals("Speaker Name", DeviceScreens.menuRows().get(0));

        row(main, "Bedroom").findViewById(R.id.vmore).performClick();
        AboutDeviceActivity about = DeviceScreens.follow(AboutDeviceActivity.class);
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(300);
            // The about screen showing Bedroom's address is the sign that its status has arrived.
            return DeviceScreens.texts(about.getWindow().getDecorView()).contains(BEDROOM);
        });
        // The slave is asked through its master; its router is its master.
        assertTrue(speakers.printed("CMD " + KITCHEN + " getStatus:ip:" + BEDROOM));
        List<String> shown = DeviceScreens.texts(about.getWindow().getDecorView());
        // Each value is read as the text right after its label, so the layout must keep every
        // value next to its label.
        assertEquals("Kitchen", shown.get(shown.indexOf("Router") + 1));
        assertEquals("Bedroom", shown.get(shown.indexOf("Speaker name") + 1));
    }
}
