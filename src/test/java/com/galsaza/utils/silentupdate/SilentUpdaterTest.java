/*
 * Runs a local HTTP server that answers as the speaker and records each decoded command. For seven
 * time zones it sends twelve two-hour slots through startSilenceUpdate and compares each command
 * with a UTC window that utc() works out on its own. Each UTC time is then turned back with
 * utcToLocal and must give the slot it came from. The default time zone is changed for each zone,
 * so it is saved in a field and restored after the test.
 */
package com.galsaza.utils.silentupdate;

import static org.junit.Assert.assertEquals;

import com.galsaza.host.AppHost;
import com.galsaza.network.HttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SilentUpdater's time conversion: a slot of the silent-upgrade page, in the phone's time, goes to
 * the speaker in UTC as "HH:mm-HH:mm", and the speaker's UTC window comes back as the slot.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentUpdaterTest {
    TimeZone zone = TimeZone.getDefault();
    HttpServer speaker;

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        if (speaker != null) {
            speaker.stop(0);
        }
        AppHost.stopApp();
    }

    /** The time of day a phone in zone reads as local, in UTC at today's offset. */
    static String utc(String local, ZoneId zone) {
        // Today's offset is used, so zones with daylight saving give the offset now in effect. For
        // example, Asia/Kolkata's +19800 s turns "02:00" into "20:30", because LocalTime wraps
        // past midnight.
        int offset = zone.getRules().getOffset(Instant.now()).getTotalSeconds();
        return LocalTime.parse(local).minusSeconds(offset).toString();
    }

    @Test
    public void sendsTheSlotInUtcAndReadsItBack() throws Exception {
        // Stands for the speaker: keeps the command each request carries.
        final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
        speaker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        speaker.createContext("/httpapi.asp", x -> {
            String query = x.getRequestURI().getRawQuery();
            // 8 skips "command=", and the rest is URL-decoded so it compares as plain text.
            commands.add(URLDecoder.decode(query.substring(query.indexOf("command=") + 8), StandardCharsets.UTF_8));
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("OK".getBytes(StandardCharsets.UTF_8));
            x.close();
        });
        speaker.start();
        String host = "127.0.0.1:" + speaker.getAddress().getPort();

        // Whole and half hours on both sides of UTC, with and without daylight saving.
        for (String id : new String[] {"UTC", "Asia/Kolkata", "America/St_Johns", "Australia/Adelaide",
                "America/New_York", "Pacific/Kiritimati", "Pacific/Pago_Pago"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            for (int hour = 0; hour < 24; hour += 2) {
                String start = String.format("%02d:00", hour);
                // The last slot wraps: 22:00 ends at 00:00.
                String end = String.format("%02d:00", (hour + 2) % 24);
                SilentUpdater.startSilenceUpdate(host, start, end, new HttpResponseHandler());
                // This waits up to 10 s for the request; on timeout poll returns null and the next
                // assertion fails.
                String command = commands.poll(10, TimeUnit.SECONDS);
                String utcStart = utc(start, ZoneId.of(id));
                String utcEnd = utc(end, ZoneId.of(id));
                assertEquals(id, "setMvRemoteSilenceOTATime:" + utcStart + "-" + utcEnd, command);
                assertEquals(id + " " + utcStart, start, SilentUpdater.utcToLocal(utcStart));
                assertEquals(id + " " + utcEnd, end, SilentUpdater.utcToLocal(utcEnd));
            }
        }
    }
}
