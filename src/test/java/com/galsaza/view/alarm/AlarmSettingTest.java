/*
 * Drives the alarm screens end to end against the StandIn speaker Kitchen. The phone's default
 * time zone is set to Asia/Kolkata, so the test can check the shift between the time shown and the
 * time the speaker keeps. Each step acts on a screen and then polls through waitFor until the
 * speaker's log, the activity state or the list adapter shows the effect. alarmsOfKitchen reads
 * the speaker's alarm queue directly over SOAP. Tear-down restores the time zone, stops the app
 * and asks Kitchen to restore its defaults.
 */
package com.galsaza.view.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The speaker's alarms (AlarmSettingMainActivity, AlarmSettingTimeActivity), opened from the
 * settings menu of the stand-in speaker Kitchen: set one, see it listed, delete it, through the
 * UPnP alarm queue actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AlarmSettingTest {
    static final String KITCHEN = "127.0.0.2";

    static StandIn speakers;
    TimeZone zone;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.speakers("Kitchen");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @Before
    public void phoneInIndia() {
        // The previous default is kept in zone so reset can put it back; the default time zone is
        // JVM-wide and would otherwise shift times in later tests.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void reset() throws Exception {
        TimeZone.setDefault(zone);
        AppHost.stopApp();
        // Runs only after stopApp, so each test starts against a speaker that was asked to restore
        // its defaults, whatever the previous test changed.
        DeviceScreens.ask(KITCHEN, "restoreToDefault");
    }

    static String alarmsOfKitchen() throws Exception {
        // The reply carries the alarm entries XML-escaped, which is why the assertions below look
        // for &lt; and &gt; rather than plain tags.
        return DeviceScreens.soap(KITCHEN, "PlayQueue", "GetAlarmQueue", "AlarmName", "");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s; each try first lets the app run for 200 ms, so queued work and the
        // speaker's replies are handled before the condition is checked.
        AppHost.waitUntil(10000, () -> {
            DeviceScreens.run(200);
            return condition.call();
        });
    }

    @Test
    public void setsListsAndDeletesAnAlarm() throws Exception {
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);
        DeviceScreens.openSetting(main, "Kitchen", "Alarm Clock");
        // The menu row only starts the activity; Robolectric records the intent, and the screen is
        // built from that intent so whatever extras the app passed are kept.
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AlarmSettingMainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AlarmSettingMainActivity> controller = Robolectric.buildActivity(AlarmSettingMainActivity.class, started).setup();
        AlarmSettingMainActivity alarms = controller.get();
        // The screen asks for the alarms when it starts; once Kitchen has logged GetAlarmQueue,
        // the extra 500 ms lets the reply reach the list before the empty view is checked.
        waitFor(() -> speakers.printed("SOAP " + KITCHEN + " GetAlarmQueue"));
        DeviceScreens.run(500);
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.vempty).getVisibility());

        // A new alarm at 07:30 local time, every day.
        alarms.findViewById(R.id.vadd).performClick();
        AlarmSettingTimeActivity time = DeviceScreens.follow(AlarmSettingTimeActivity.class);
        ((EditText) time.findViewById(R.id.vname)).setText("Wake up");
        TimePicker picker = (TimePicker) time.findViewById(R.id.vtime);
        picker.setHour(7);
        picker.setMinute(30);
        time.findViewById(R.id.vsave).performClick();
        waitFor(() -> time.isFinishing());

        String kept = alarmsOfKitchen();
        assertTrue(kept, kept.contains("&lt;Name&gt;Wake up&lt;/Name&gt;"));
        // 07:30 in Asia/Kolkata (UTC+05:30) is 02:00 UTC, so the speaker keeps the alarm as
        // 02:00:00; the date part is matched only by its digit pattern.
        assertTrue(kept, kept.matches("(?s).*&lt;Time&gt;\\d{4}-\\d\\d-\\d\\d 02:00:00&lt;/Time&gt;.*"));
        assertTrue(kept, kept.contains("&lt;Trigger&gt;EveryDay&lt;/Trigger&gt;"));
        assertTrue(kept, kept.contains("&lt;Enable&gt;1&lt;/Enable&gt;"));

        // Back on the list: it reads the alarms again.
        controller.pause().resume();
        ListView list = (ListView) alarms.findViewById(R.id.vlist);
        // Reading back converts the other way: the 02:00:00 kept by the speaker shows as 07:30
        // local time, followed by the name and the enabled state.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("07:30  Wake up  on", list.getAdapter().getItem(0));
        assertEquals(View.GONE, alarms.findViewById(R.id.vempty).getVisibility());

        // A long tap deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(alarmsOfKitchen().contains("Wake up"));
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.vempty).getVisibility());
    }
}
