/*
 * Checks the weather location page. The class starts its own StandIn speaker Kitchen, which
 * reports a zip code, opens About from the main pages and taps the Zip code row. The intent that
 * row records is then used to build LinkDeviceAddActivity. One test saves a new zip code and reads
 * it back both from the speaker and from a reopened About; the other enters a code the speaker
 * refuses and checks the failure. Everything runs on a tall w400dp-h1000dp screen.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesdevconfig.AboutDeviceActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The weather location page (ZipCodeFragment) of the add-speaker screen, opened from the zip code
 * row of About of the stand-in speaker Kitchen, which reports a zip code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ZipCodeTest {
    /**
     * Address the Kitchen speaker answers on; DeviceScreens.status queries it.
     */
    static final String IP = "127.0.0.2";
    static StandIn speakers;
    ActivityController<LinkDeviceAddActivity> screen;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // --info gives Kitchen a starting zip code, so both About's row and the page's field start
        // filled.
        speakers = StandIn.start("--names", "Kitchen", "--info", "Kitchen:zipCode=10001");
        // Waits up to 30 s for speaker 0's READY line before any test runs.
        speakers.await("READY 0 ", 30000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        // The screen is closed before the app stops, so every test starts from a stopped app.
        SetupFlow.close(screen);
        AppHost.stopApp();
    }

    /** Opens About from the speaker list and waits for its rows. */
    private static ListView openAbout(MusicContentPagersActivity main) throws Exception {
        DeviceScreens.openSetting(main, "Kitchen", "About Speaker");
        ListView rows = (ListView) DeviceScreens.follow(AboutDeviceActivity.class).findViewById(R.id.vlist);
        // Each poll runs the UI for 200 ms, since the rows fill only after the speaker answers;
        // the wait gives up after 15 s.
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return rows.getAdapter().getCount() > 0;
        });
        return rows;
    }

    /** Taps About's zip code row and waits until the page shows the speaker's zip code. */
    private LinkDeviceAddActivity openZipPage(ListView about) throws Exception {
        DeviceScreens.tapRow(about, DeviceScreens.rowWith(about, "Zip code"));
        // The row starts the edit screen through the application, so its recorded intent is
        // rebuilt here into a real activity.
        Intent edit = shadowOf(AppHost.app()).getNextStartedActivity();
        screen = Robolectric.buildActivity(LinkDeviceAddActivity.class, edit).setup();
        LinkDeviceAddActivity page = screen.get();
        // A filled zip field shows the page has read the speaker's current code.
        AppHost.waitUntil(10000, () -> ((EditText) page.findViewById(R.id.enterzip_edit)).length() > 0);
        return page;
    }

    @Test
    public void savesTheZipCodeOnTheSpeakerAndShowsItInAbout() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        ListView about = openAbout(main);
        // Before editing, the row shows the label and the zip code the speaker itself reports.
        assertEquals(Arrays.asList("Zip code", DeviceScreens.status(IP, "zipCode")),
                DeviceScreens.texts(about.getAdapter().getView(DeviceScreens.rowWith(about, "Zip code"), null, about)));
        LinkDeviceAddActivity page = openZipPage(about);
        assertTrue(SetupFlow.step(page) instanceof ZipCodeFragment);
        // Opened from About, the page hides its skip button.
        assertEquals(View.GONE, page.findViewById(R.id.skip_btn).getVisibility());

        ((EditText) page.findViewById(R.id.enterzip_edit)).setText("94107");
        // Toasts are let through before the click so the result toast can be read.
        DeviceScreens.letToastsShow();
        page.findViewById(R.id.enterzip_btn).performClick();
        AppHost.waitUntil(10000, () -> "Location saved".equals(DeviceScreens.lastToast()));
        // The speaker itself must now hold 94107.
        assertEquals("94107", DeviceScreens.status(IP, "zipCode"));

        SetupFlow.close(screen);
        // Reopening About reads the row again after the save.
        ListView again = openAbout(main);
        assertEquals(Arrays.asList("Zip code", "94107"),
                DeviceScreens.texts(again.getAdapter().getView(DeviceScreens.rowWith(again, "Zip code"), null, again)));
    }

    @Test
    public void aZipCodeTheSpeakerRefusesShowsTheFailure() throws Exception {
        LinkDeviceAddActivity page = openZipPage(openAbout(DeviceScreens.startMainPages(1)));
        ((EditText) page.findViewById(R.id.enterzip_edit)).setText("9410");
        DeviceScreens.letToastsShow();
        page.findViewById(R.id.enterzip_btn).performClick();
        AppHost.waitUntil(10000, () -> "The location could not be saved.".equals(DeviceScreens.lastToast()));
        // After the refusal the page clears the field.
        assertEquals("", ((EditText) page.findViewById(R.id.enterzip_edit)).getText().toString());
    }
}
