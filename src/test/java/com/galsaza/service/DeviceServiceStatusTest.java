/*
 * Each test builds a bare DeviceInfo with its own DeviceService and feeds apply() maps shaped like
 * a speaker's status report. It then checks the PlayStatus fields and the broadcast actions the
 * application sent. Broadcasts are expected only while currentDevice is this same DeviceInfo
 * object. The second test sets the holds a user's action sets, then releases them one at a time,
 * showing which report values each keeps out.
 */
package com.galsaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a speaker's status report comes into its PlayStatus (DeviceService.apply, the 1 s poll):
 * what is read from it, which screens are told, and the holds that keep a value the user is
 * changing from being overwritten.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceStatusTest {
    /**
     * The title carries "&amp;", so the check on "Rock & Roll" shows that the metadata XML is
     * decoded.
     */
    static final String DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
            + "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>Rock &amp; Roll</dc:title>"
            + "<upnp:artist>The Band</upnp:artist><upnp:album>Live</upnp:album>"
            + "<upnp:albumArtURI>http://127.0.0.9/cover/7.png</upnp:albumArtURI></item></DIDL-Lite>";

    DeviceInfo info;
    DeviceService service;
    PlayStatus play;

    @Before
    public void makeSpeaker() {
        info = new DeviceInfo();
        info.uuid = "uuid:den";
        info.ip = "127.0.0.9";
        // play is the DeviceInfo's own PlayStatus, the object apply() writes into.
        service = new DeviceService(info, null);
        play = info.playStatus;
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    static Map<String, String> report(String... keysAndValues) {
        // Keys and values alternate; an odd last argument is ignored and a repeated key keeps its
        // last value.
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<String> told() {
        List<String> actions = new ArrayList<String>();
        // Lists every broadcast sent so far, in order, so the list only grows; that is why the
        // last step compares sizes.
        for (Intent intent : shadowOf(WAApplication.instance).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void readsTheReportAndTellsOnlyTheScreensOfTheSpeakerTheyShow() {
        WAApplication.instance.currentDevice = info;
        // TrackDuration 0:03:05 is 185 s (185000 ms on the song) and RelTime 0:01:05 is 65 s;
        // SHUFFLE_NOREPEAT reads as mode 3.
        service.apply(report("CurrentTransportState", "PLAYING", "TrackMetaData", DIDL, "TrackURI", "http://127.0.0.9/7.mp3",
                "TrackDuration", "0:03:05", "RelTime", "0:01:05", "PlayMedium", "SONGLIST-NETWORK", "TrackSource", "Tidal",
                "PlayMode", "SHUFFLE_NOREPEAT", "CurrentVolume", "42", "CurrentMute", "1"), true);
        assertEquals("PLAYING", play.getPlayState());
        assertEquals("Rock & Roll", play.currentSong.title);
        assertEquals("The Band", play.currentSong.artist);
        assertEquals("Live", play.currentSong.album);
        assertEquals("http://127.0.0.9/cover/7.png", play.currentSong.coverUrl);
        assertEquals("http://127.0.0.9/7.mp3", play.getPlayUri());
        assertEquals(185, play.getTotalTime());
        assertEquals(185000, play.currentSong.duration);
        assertEquals(65, play.getTickTime());
        assertEquals("SONGLIST-NETWORK", play.getSourceType());
        assertEquals("Tidal", play.getSourceName());
        assertEquals(3, play.getPlayMode());
        assertEquals(42, play.getVolume());
        // The action strings must match exactly, trailing and inner spaces included.
        for (String action : new String[] {"play status update", "album info update ", "album cover update ",
                "total time update ", "tick time update ", "play medium update ", "tracksource update ",
                "play mode update ", "volume update ", "mute update ", "all status   update"}) {
            assertTrue(action, told().contains(action));
        }

        // Nothing loaded: no title and no cover (the views show their placeholder). A mode or a
        // volume the app cannot read leaves the last one.
        service.apply(report("TrackMetaData", "", "PlayMode", "PARTY", "CurrentVolume", "loud"), false);
        assertEquals("", play.currentSong.title);
        assertEquals("", play.currentSong.coverUrl);
        assertEquals(3, play.getPlayMode());
        assertEquals(42, play.getVolume());

        // Another speaker is shown: this one's changes are kept but not told.
        WAApplication.instance.currentDevice = new DeviceInfo();
        int before = told().size();
        service.apply(report("CurrentVolume", "10", "CurrentTransportState", "STOPPED"), false);
        assertEquals(10, play.getVolume());
        assertEquals("STOPPED", play.getPlayState());
        assertEquals(before, told().size());
    }

    @Test
    public void aPollLeavesAloneWhatTheUserIsChanging() throws Exception {
        // Every value here differs from what the user sets below: STOPPED against PLAYING,
        // REPEAT_ALL (mode 0) against 2, 10 s against 100, and volume 30 against 55.
        Map<String, String> speaker = report("CurrentTransportState", "STOPPED", "RelTime", "0:00:10",
                "TrackDuration", "0:03:05", "PlayMode", "REPEAT_ALL", "CurrentVolume", "30");
        // The user has just pressed play and changed the mode, and drags the seek and volume bars.
        play.setPlayState("PLAYING");
        play.playStateTimer.refresh();
        play.setPlayMode(2);
        play.lock.refresh();
        play.setTickTime(100);
        play.positionUpdater.setPaused(true);
        play.setVolume(55);
        play.songTimeBox.setPaused(true);
        service.apply(speaker, true);
        assertEquals("PLAYING", play.getPlayState());
        assertEquals(2, play.getPlayMode());
        assertEquals(100, play.getTickTime());
        assertEquals(55, play.getVolume());
        // No hold covers TrackDuration, so the total still becomes 185.
        assertEquals(185, play.getTotalTime());

        // Either of the position's holds keeps it.
        play.positionUpdater.setPaused(false);
        play.tickUpdater.setPaused(true);
        service.apply(speaker, false);
        assertEquals(100, play.getTickTime());

        // Let go: the next poll brings the speaker's values; a value just set stays held a while.
        play.tickUpdater.setPaused(false);
        play.songTimeBox.setPaused(false);
        // With every pause off, tick time and volume take the report's 10 and 30, while the
        // refreshed timers still hold play state and mode.
        service.apply(speaker, false);
        assertEquals(10, play.getTickTime());
        assertEquals(30, play.getVolume());
        assertEquals("PLAYING", play.getPlayState());
        assertEquals(2, play.getPlayMode());
        // The 2.1 s sleep outlasts both timer holds, so the next poll brings STOPPED and mode 0.
        Thread.sleep(2100);
        service.apply(speaker, false);
        assertEquals("STOPPED", play.getPlayState());
        assertEquals(0, play.getPlayMode());
    }
}
