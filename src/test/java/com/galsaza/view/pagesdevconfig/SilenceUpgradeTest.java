/*
 * Checks the silent-upgrade window with the phone's default time zone set to Asia/Kolkata. The
 * slot is picked on the window page in the phone's time and must be stored on the speaker in UTC.
 * It must be shown back in the phone's time on About and on the window page. Switching the silent
 * upgrade off must clear the stored window and remove the time row. The default zone is saved when
 * the test object is made and restored after the test, so the changed zone does not reach other
 * tests.
 */
package com.galsaza.view.pagesdevconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import java.util.List;
import java.util.TimeZone;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.WithKitchen;
import com.galsaza.view.pagesmsccontent.ContainerActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The silent-upgrade window of the About screen, on a phone in India (UTC+5:30): the slot chosen
 * in the phone's time goes to the speaker in UTC, and the screens show it in the phone's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SilenceUpgradeTest extends WithKitchen {
    static final String KITCHEN = "127.0.0.2";

    /**
     * Read when the test instance is created, which is before the test sets the zone, so it holds
     * the zone to restore.
     */
    TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() throws Exception {
        TimeZone.setDefault(zone);
    }

    static AboutDeviceActivity openAbout(MusicContentPagersActivity main) throws Exception {
        DeviceScreens.openSetting(main, "Kitchen", "About Speaker");
        AboutDeviceActivity about = DeviceScreens.follow(AboutDeviceActivity.class);
        waitFor(() -> about.infoAdapter.getCount() > 0);
        return about;
    }

    /**
     * Polls for up to 15 seconds, letting the screens run 200 ms before each check of the
     * condition.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        AppHost.waitUntil(15000, () -> {
            DeviceScreens.run(200);
            return condition.call();
        });
    }

    /**
     * Builds a fresh view of the first row that holds this text, so it shows the adapter's current
     * data.
     */
    static View row(AboutDeviceActivity about, String text) {
        ListView list = (ListView) about.findViewById(R.id.vlist);
        return list.getAdapter().getView(DeviceScreens.rowWith(list, text), null, list);
    }

    /** The silent upgrade's switch (its row and the section header above have the same title). */
    static Switch silenceSwitch(AboutDeviceActivity about) {
        // Looks for a row whose onOff switch is visible and that shows "Silent upgrade". The
        // header carries the same title, but no visible switch, so it is skipped.
        ListView list = (ListView) about.findViewById(R.id.vlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View switchView = list.getAdapter().getView(i, null, list).findViewById(R.id.onOff);
            if (switchView != null && switchView.getVisibility() == View.VISIBLE
                    && DeviceScreens.texts(list.getAdapter().getView(i, null, list)).contains("Silent upgrade")) {
                return (Switch) switchView;
            }
        }
        throw new AssertionError("no silent upgrade switch");
    }

    /** The slot of the window page that shows the check mark. */
    static String checkedSlot(SilenceUpgradeFragment page) {
        // Each slot row is built fresh and checked for a visible selected_img.
        ListView slots = (ListView) page.getView().findViewById(R.id.time_list);
        String checked = null;
        for (int i = 0; i < slots.getAdapter().getCount(); i++) {
            View slot = slots.getAdapter().getView(i, null, slots);
            if (slot.findViewById(R.id.selected_img).getVisibility() == View.VISIBLE) {
                // At most one slot may show the mark; none gives null.
                assertTrue("two slots checked", checked == null);
                checked = DeviceScreens.texts(slot).get(0);
            }
        }
        return checked;
    }

    static SilenceUpgradeFragment windowPage() {
        // Passes over the main pages' permission request.
        Intent next = shadowOf(AppHost.app()).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            shadowOf(AppHost.app()).getNextStartedActivity();
        }
        ContainerActivity page = DeviceScreens.follow(ContainerActivity.class);
        // The window page is the SilenceUpgradeFragment hosted in vfrag of that ContainerActivity.
        return (SilenceUpgradeFragment) page.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    @Test
    public void sendsTheChosenSlotInUtcAndShowsItInThePhonesTime() throws Exception {
        // Kolkata is UTC+5:30 all year, so the UTC slot can be worked out by hand.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        AboutDeviceActivity about = openAbout(main);

        // Switching the silent upgrade on opens the window page.
        silenceSwitch(about).setChecked(true);
        SilenceUpgradeFragment page = windowPage();
        // With no window chosen yet, the page marks the first slot.
        assertEquals("00:00-02:00", checkedSlot(page));
        ListView slots = (ListView) page.getView().findViewById(R.id.time_list);
        DeviceScreens.tapRow(slots, DeviceScreens.rowWith(slots, "02:00-04:00"));
        assertEquals("02:00-04:00", checkedSlot(page));
        // vmore saves the choice and finishes the page's activity, which the wait below looks for.
        page.getView().findViewById(R.id.vmore).performClick();

        waitFor(() -> page.getActivity().isFinishing());
        // 02:00 in Kolkata minus 5:30 is 20:30 UTC on the day before, and 04:00 gives 22:30. So
        // the phone's 02:00-04:00 is stored as 20:30-22:30.
        assertEquals("20:30-22:30", DeviceScreens.status(KITCHEN, "silenceUpgradeTime"));

        // Back on About, and on the window page again, the slot is the one chosen.
        about.finish();
        about = openAbout(main);
        assertEquals(java.util.Arrays.asList("Silent upgrade time", "02:00-04:00"),
                DeviceScreens.texts(row(about, "Silent upgrade time")));
        ListView list = (ListView) about.findViewById(R.id.vlist);
        DeviceScreens.tapRow(list, DeviceScreens.rowWith(list, "Silent upgrade time"));
        // Tapping the time row opens the window page again, which must mark the slot converted
        // back from UTC.
        assertEquals("02:00-04:00", checkedSlot(windowPage()));

        // Switched off: the speaker drops the window and About its time row.
        silenceSwitch(about).setChecked(false);
        // Switching off must leave the speaker with an empty window.
        waitFor(() -> "".equals(DeviceScreens.status(KITCHEN, "silenceUpgradeTime")));
        // The lambda needs a final variable, and about was reassigned above.
        final AboutDeviceActivity shown = about;
        waitFor(() -> {
            // The check reads the texts of the whole list and waits until the time row is gone.
            List<String> rows = DeviceScreens.texts(shown.findViewById(R.id.vlist));
            return !rows.contains("Silent upgrade time");
        });
        assertFalse(silenceSwitch(about).isChecked());
    }
}
