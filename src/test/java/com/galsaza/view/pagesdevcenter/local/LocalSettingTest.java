/*
 * Walks the app's settings screen with no speaker involved. The test joins Wi-Fi, starts the
 * requested services, builds the main pages, opens the settings and follows each row. Row pages
 * are fragments placed in the vcontent container, so page() idles the app and looks one up there;
 * null means no page is shown. Each page's back button must clear the container before the next
 * row is tried, and the screen's own back button finishes the activity.
 */
package com.galsaza.view.pagesdevcenter.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SourcePages;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's settings screen, opened with the source menu's settings button: the app's version and
 * its rows; the version and feedback rows open their pages, and each page's back button returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class LocalSettingTest {

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    static Fragment page(LocalSettingActivity settings) {
        // Fragment transactions run on the main looper; idling first lets a just-tapped row's
        // page, or its removal, show up in the lookup.
        AppHost.idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.vcontent);
    }

    static List<String> texts(Fragment page) {
        return DeviceScreens.texts(page.getView());
    }

    @Test
    public void showsTheVersionAndOpensEachRowsPage() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        MusicContentPagersActivity main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        SourcePages.menu(main).getView().findViewById(R.id.vset_local).performClick();
        LocalSettingActivity settings = DeviceScreens.follow(LocalSettingActivity.class);

        String version = WAApplication.instance.getVersionName();
        assertEquals("1.0.0", version);
        // The first five texts under the root view: the title, the version row with its value, and
        // the two other rows.
        assertEquals(Arrays.asList("SETTINGS", "Version", version, "Send debug log", "FAQ"),
                DeviceScreens.texts(settings.findViewById(R.id.vheader).getRootView()).subList(0, 5));

        settings.findViewById(R.id.rl_ver_name).performClick();
        Fragment detail = page(settings);
        assertTrue(detail instanceof SettingDetailFragment);
        // The version page shows its title, the app name and the same version name.
        assertEquals(Arrays.asList("VERSION", "KaYo", version), texts(detail));
        detail.getView().findViewById(R.id.vback).performClick();
        assertNull(page(settings));

        settings.findViewById(R.id.rl_feedback).performClick();
        Fragment feedback = page(settings);
        assertTrue(feedback instanceof SendDebugLogFragment);
        assertEquals("SEND DEBUG LOG", texts(feedback).get(0));
        feedback.getView().findViewById(R.id.vback).performClick();
        assertNull(page(settings));

        // The FAQ row has no page in this build.
        settings.findViewById(R.id.rl_faq).performClick();
        assertNull(page(settings));

        settings.findViewById(R.id.vback).performClick();
        // With no page shown, back finishes the settings activity itself.
        assertTrue(settings.isFinishing());
    }
}
