package com.galsaza.view.pagesmsccontent.easylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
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
 * The weather location page (ZipCodeFragment) of the add-speaker screen, opened for the speaker
 * whose "more" button was tapped. No screen of the app sends its "zipcode" extra, so the test does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ZipCodeTest {
    static StandIn speakers;
    ActivityController<LinkDeviceAddActivity> screen;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.start("--names", "Kitchen");
        speakers.await("READY 0 ", 30000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        SetupFlow.close(screen);
        AppHost.stopApp();
    }

    private LinkDeviceAddActivity openZipPage(MusicContentPagersActivity main) {
        Intent edit = new Intent(main, LinkDeviceAddActivity.class).putExtra("zipcode", true);
        screen = Robolectric.buildActivity(LinkDeviceAddActivity.class, edit).setup();
        AppHost.idle();
        return screen.get();
    }

    @Test
    public void savesTheZipCodeOnTheSpeakerAndReadsItBack() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        DeviceScreens.row(main, "Kitchen").findViewById(R.id.vmore).performClick();
        LinkDeviceAddActivity page = openZipPage(main);
        assertTrue(SetupFlow.step(page) instanceof ZipCodeFragment);
        assertEquals(View.GONE, page.findViewById(R.id.skip_btn).getVisibility());
        assertEquals(false, page.findViewById(R.id.enterzip_btn).isEnabled());

        ((EditText) page.findViewById(R.id.enterzip_edit)).setText("94107");
        DeviceScreens.letToastsShow();
        page.findViewById(R.id.enterzip_btn).performClick();
        AppHost.waitUntil(10000, () -> "Location saved".equals(DeviceScreens.lastToast()));

        SetupFlow.close(screen);
        final LinkDeviceAddActivity again = openZipPage(main);
        AppHost.waitUntil(10000, () -> "94107".equals(((EditText) again.findViewById(R.id.enterzip_edit)).getText().toString()));
    }

    @Test
    public void aZipCodeTheSpeakerRefusesShowsTheFailure() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        DeviceScreens.row(main, "Kitchen").findViewById(R.id.vmore).performClick();
        LinkDeviceAddActivity page = openZipPage(main);
        ((EditText) page.findViewById(R.id.enterzip_edit)).setText("9410");
        DeviceScreens.letToastsShow();
        page.findViewById(R.id.enterzip_btn).performClick();
        AppHost.waitUntil(10000, () -> "The location could not be saved.".equals(DeviceScreens.lastToast()));
        assertEquals("", ((EditText) page.findViewById(R.id.enterzip_edit)).getText().toString());
    }
}
