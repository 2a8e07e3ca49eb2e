/*
 * Tests the source menu (MenuFragment) against two speakers started once for the whole class with
 * StandIn. Each speaker's feature word is altered on the command line so that it lacks one
 * service. Tests open the main pages and choose a speaker by tapping its row in the speaker list.
 * They then tap menu rows by key and check the toast, the fragment in R.id.vfrag, the player's
 * source icon and the speaker's own status. Rows are located by key in menu.menuItems and tapped
 * through the ListView at that index, so a key's position in menuItems must match its adapter
 * position. The app is stopped after every test, while the speakers keep running between tests.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.MainPages;
import com.galsaza.host.Remote;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.tidal.TidalMainFragment;
import com.galsaza.view.pagesmsccontent.tunein.TuneInFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The source menu (MenuFragment) of the main pages for the speaker chosen in the speaker list:
 * the music services its feature bits let open, and its input rows, which switch the speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceMenuTest {
    static final String KITCHEN = "127.0.0.2";
    static final String BEDROOM = "127.0.0.3";
    /** The services a stand-in speaker's firmware offers (stubs/FakeSpeakers.java). */
    static final int ALL_SERVICES = 417844232;
    /**
     * A single feature bit. ALL_SERVICES & ~TUNEIN clears only this bit, removing TuneIn from
     * Bedroom's offer.
     */
    static final int TUNEIN = 1 << 16;
    /**
     * Cleared from Kitchen's extended capability word the same way, to remove Tidal there.
     */
    static final int TIDAL = 1 << 18;

    static StandIn speakers;
    MusicContentPagersActivity main;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // Bedroom's firmware lacks TuneIn. Kitchen's feature word offers every service, but its
        // extended capability word, which counts instead, lacks Tidal.
        speakers = StandIn.start("--names", "Kitchen,Bedroom",
                "--info", "Bedroom:featureFlags=" + (ALL_SERVICES & ~TUNEIN),
                "--info", "Kitchen:capabilityExt=" + (ALL_SERVICES & ~TIDAL) + ";usbStatus=AXX+USB+001;tfStatus=AXX+MMC+001");
        // No test starts until the speakers print their ready line, which they have up to 30 s to
        // do.
        speakers.await("READY 1 ", 30000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /** The app's main pages with the named speaker tapped in the speaker list. */
    void openWith(String speaker) throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        main = MainPages.open();
        choose(speaker);
    }

    /** Taps the speaker's row in the speaker list, as the user chooses the speaker to play on. */
    void choose(final String speaker) throws Exception {
        MainPages.waitUntil(main, 30000, () -> speakerRow(speaker) != null);
        speakerRow(speaker).findViewById(R.id.vroot).performClick();
        // The wait covers both the current device's name and the open player panel, so later menu
        // taps act on the chosen speaker.
        MainPages.waitUntil(main, 10000, () -> speaker.equals(WAApplication.instance.currentDevice.name)
                && !BottomPlayFragment.isPanelCollapsed);
    }

    /** The speaker list's row of the named speaker, as its adapter makes it. */
    View speakerRow(String name) {
        // Scans fragments that implement PlayState and asks each adapter to build its rows afresh
        // with getView(i, null, list). It returns null when no row has the name, which the wait in
        // choose relies on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayState && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.vlist);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    TextView text = (TextView) row.findViewById(R.id.vname);
                    if (text != null && name.equals(text.getText().toString())) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    MenuFragment menu() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuFragment) {
                return (MenuFragment) f;
            }
        }
        throw new AssertionError("no source menu");
    }

    int row(String key) {
        MenuFragment menu = menu();
        // Returns -1 when the key is absent or menuItems is still null, so callers can wait for it
        // to become non-negative.
        for (int i = 0; menu.menuItems != null && i < menu.menuItems.size(); i++) {
            if (key.equals(menu.menuItems.get(i).key)) {
                return i;
            }
        }
        return -1;
    }

    View rowView(String key) {
        // Builds a fresh row view at the key's index. Callers wait for row(key) to be non-negative
        // first, since -1 is not a valid position.
        return menu().listView.getAdapter().getView(row(key), null, menu().listView);
    }

    /** Taps the menu row with this key, as the user does. */
    void tap(final String key) throws Exception {
        MainPages.waitUntil(main, 5000, () -> row(key) >= 0);
        // The row index is passed as both position and id, as a real tap on that row would give.
        menu().listView.performItemClick(rowView(key), row(key), row(key));
        AppHost.idle();
    }

    /**
     * Taps the menu row just after a status poll of Kitchen has been applied, so that the next
     * poll already finds the speaker switched.
     */
    void tapBetweenPolls(String key) throws Exception {
        // Counts Kitchen's GetMediaInfo polls, waits for a new one, then sleeps 200 ms and idles
        // so that poll's result is applied before the tap. Otherwise an older status could arrive
        // after the tap and show the previous source.
        final int polls = speakers.count("SOAP " + KITCHEN + " GetMediaInfo");
        MainPages.waitUntil(main, 5000, () -> speakers.count("SOAP " + KITCHEN + " GetMediaInfo") > polls);
        Thread.sleep(200);
        AppHost.idle();
        tap(key);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu().listView.getAdapter().getCount(); i++) {
            View v = menu().listView.getAdapter().getView(i, null, menu().listView);
            TextView title = (TextView) v.findViewById(R.id.vtitle);
            // Rows without a vtitle add an empty string, so indices in the list still match
            // adapter positions.
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }

    Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    int playerSourceIcon() {
        Fragment player = main.getSupportFragmentManager().findFragmentByTag("sliding up");
        ImageView icon = (ImageView) player.getView().findViewById(R.id.vsource);
        // Returns 0 when the player's source icon has no drawable, so it can be polled before the
        // first status.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    String speakerListSource(String name) {
        return ((TextView) speakerRow(name).findViewById(R.id.vsource)).getText().toString();
    }

    @Test
    public void anInputRowSwitchesTheSpeakerAndThePlayerShowsTheNewSource() throws Exception {
        openWith("Kitchen");
        MainPages.waitUntil(main, 5000, () -> row("plm_line-in") >= 0);
        assertTrue(titles().containsAll(Arrays.asList("Line In", "Bluetooth", "Optical")));
        MainPages.waitUntil(main, 10000, () -> playerSourceIcon() == R.drawable.icon_source_type_dlna);

        tap("plm_line-in");
        // The switch is confirmed by the command appearing in the speaker's log. The sourceType
        // checks then show only Kitchen changed.
        MainPages.waitUntil(main, 10000, () -> speakers.printed("CMD " + KITCHEN + " setPlayerCmd:switchmode:line-in"));
        assertEquals("LINE-IN", Remote.playerStatus(KITCHEN).getString("sourceType"));
        assertEquals("SONGLIST-NETWORK", Remote.playerStatus(BEDROOM).getString("sourceType"));

        // The next status the player asks for shows the speaker on its line input.
        MainPages.waitUntil(main, 10000, () -> playerSourceIcon() == R.drawable.icon_source_type_line_in);
        MainPages.waitUntil(main, 10000, () -> "LINE-IN".equals(speakerListSource("Kitchen")));
        // The menu marks the input the speaker plays from.
        assertEquals(View.VISIBLE, rowView("plm_line-in").findViewById(R.id.vswitchmode).getVisibility());
        assertEquals(View.INVISIBLE, rowView("plm_bluetooth").findViewById(R.id.vswitchmode).getVisibility());

        // The menu stores each new input at once; the open player shows it when the speaker reports it.
        String[] inputs = {"plm_optical", "plm_tfcard", "plm_bluetooth", "plm_udisk"};
        int[] icons = {R.drawable.icon_source_type_optical, R.drawable.icon_source_type_usb,
                R.drawable.icon_source_type_bt, R.drawable.icon_source_type_usb};
        // Each input is tapped between polls and must show its own icon. The TF card and USB disk
        // share the usb icon.
        for (int i = 0; i < inputs.length; i++) {
            final int icon = icons[i];
            tapBetweenPolls(inputs[i]);
            MainPages.waitUntil(main, 5000, () -> playerSourceIcon() == icon);
        }
    }

    @Test
    public void aServiceOpensOnlyWhenTheSpeakersFeatureBitsOfferIt() throws Exception {
        openWith("Bedroom");
        Fragment before = content();

        tap("TuneIn");
        // Bedroom lacks the TuneIn bit, so the tap shows the firmware toast and the same content
        // fragment stays.
        assertEquals(main.getString(R.string.pls_download_firmware), ShadowToast.getTextOfLatestToast());
        assertSame(before, content());

        // Tidal is still on Bedroom's word, so the Tidal page opens.
        tap("TiDal");
        MainPages.waitUntil(main, 5000, () -> content() instanceof TidalMainFragment);

        // Kitchen: its extended capability word counts, not its feature word.
        ShadowToast.reset();
        choose("Kitchen");
        tap("TiDal");
        assertEquals(main.getString(R.string.pls_download_firmware), ShadowToast.getTextOfLatestToast());
        tap("TuneIn");
        MainPages.waitUntil(main, 5000, () -> content() instanceof TuneInFragment);
    }

    @Test
    public void theNapsterRowDoesNothingWhileNoSpeakerIsChosen() throws Exception {
        // The app opens without starting the requested services and without choosing a speaker, so
        // currentDevice stays null.
        AppHost.joinWifi(AppHost.PHONE_IP);
        main = MainPages.open();
        Fragment before = content();

        // The tap neither chooses a speaker nor replaces the content fragment.
        tap("Rhapsody");
        assertNull(WAApplication.instance.currentDevice);
        assertSame(before, content());
    }
}
