package org.teleal.cling.support.d.a.a;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** The speaker's alarm queue list (GetAlarmQueue reply) as the alarm screens read it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmListTest {

    private static String item(int n, String name, String trigger, String method, String volume) {
        return "<Item" + n + "><AlarmInfo><Name>" + name + "</Name><Time>2026-01-02 06:30:00</Time>"
                + "<Trigger>" + trigger + "</Trigger><DaysSpecial>1:1:1:1:1:0:0</DaysSpecial>"
                + "<Method>" + method + "</Method><Context></Context><Volume>" + volume + "</Volume>"
                + "<Enable>0</Enable></AlarmInfo></Item" + n + ">";
    }

    @Test
    public void parsesEachAlarmAndHidesTheShutdownTimer() {
        String xml = "<AlarmList>" + item(1, "Morning", "EveryWeek", "PlayUrl", "35.6")
                + item(2, "定时关闭_queue_clock", "Once", "Stop", "0")
                + item(3, "Nap", "Once", "PlayQueue", "20") + "</AlarmList>";

        List<a_2> alarms = e.a(xml);

        assertEquals(2, alarms.size());
        a_2 morning = alarms.get(0);
        assertEquals("Morning", morning.a());
        assertEquals("2026-01-02 06:30:00", morning.b());
        assertEquals("1:1:1:1:1:0:0", morning.d());
        assertEquals(c.PlayUrl, morning.h());
        assertEquals("35", morning.f());
        assertEquals(b.Disable, morning.g());
        assertEquals("Nap", alarms.get(1).a());
        assertEquals(d.Once, alarms.get(1).i());
    }
}
