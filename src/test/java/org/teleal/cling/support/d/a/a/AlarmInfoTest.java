package org.teleal.cling.support.d.a.a;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/**
 * An alarm as the app sends it (SetAlarmQueue's AlarmContext, a_2.toString) and its time, kept in
 * UTC by the speaker, as the phone shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmInfoTest {
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static a_2 alarm(String name, d trigger, String days) {
        a_2 alarm = new a_2();
        alarm.a(name);
        alarm.b("2026-03-01 22:15:00");
        alarm.a(trigger);
        alarm.c(days);
        alarm.a(c.PlayQueue);
        alarm.a(35);
        alarm.a(b.Disable);
        return alarm;
    }

    @Test
    public void sendsAnEveryDayAlarmWithADayOffAsWeekly() {
        assertEquals("<AlarmInfo><Name>Work</Name><Time>2026-03-01 22:15:00</Time><Trigger>EveryWeek</Trigger>"
                + "<DaysSpecial>1:1:1:1:1:0:0</DaysSpecial><Method>PlayQueue</Method><Context></Context>"
                + "<Volume>35</Volume><Enable>0</Enable></AlarmInfo>",
                alarm("Work", d.EveryDay, "1:1:1:1:1:0:0").toString());
        assertEquals("EveryDay", trigger(alarm("Daily", d.EveryDay, "1:1:1:1:1:1:1")));
        assertEquals("Once", trigger(alarm("Nap", d.Once, "0:0:0:0:0:0:0")));

        // As the speaker lists it again.
        List<a_2> read = e.a("<AlarmList><Item1>" + alarm("Work", d.EveryDay, "1:1:1:1:1:0:0") + "</Item1></AlarmList>");
        assertEquals(1, read.size());
        assertEquals("Work", read.get(0).a());
        assertEquals("1:1:1:1:1:0:0", read.get(0).d());
        assertEquals(c.PlayQueue, read.get(0).h());
        assertEquals("35", read.get(0).f());
        assertEquals(b.Disable, read.get(0).g());
    }

    @Test
    public void showsTheUtcTimeInThePhonesZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("2026-03-02 03:45:00", alarm("Work", d.Once, "").c());
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals("2026-03-01 17:15:00", alarm("Work", d.Once, "").c());
        assertEquals("2026-07-01 18:15:00", a_2.f("2026-07-01 22:15:00"));
        assertEquals("not a time", a_2.f("not a time"));
    }

    static String trigger(a_2 alarm) {
        String xml = alarm.toString();
        return xml.substring(xml.indexOf("<Trigger>") + 9, xml.indexOf("</Trigger>"));
    }
}
