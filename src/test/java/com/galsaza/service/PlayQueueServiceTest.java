/*
 * Builds BrowseQueue replies by hand, with each track's DIDL-Lite block escaped into the Metadata
 * text, and feeds them to PlayQueueService.toQueue. The second test writes a queue with
 * toQueueContext and parses it back with toQueue, so the two must agree on escaping and on the
 * play index. The app is stopped after each test so that no state carries over.
 */
package com.galsaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.SongItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading the speaker's queue (its BrowseQueue reply, a PlayList whose tracks carry DIDL-Lite
 * metadata as escaped text), and the queue the app hands the speaker read back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueServiceTest {

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /**
     * & is replaced before < and >, because otherwise the & of each new &lt; would be escaped a
     * second time: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
     */
    static String escaped(String xml) {
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A null duration writes a res element with no duration attribute, which covers a track the
     * speaker sends without a length.
     */
    static String didl(String title, String duration) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>" + title + "</dc:title><upnp:artist>Duo &amp; Band</upnp:artist><upnp:album>Live</upnp:album>"
                + "<upnp:albumArtURI>http://127.0.0.2/cover/1.png</upnp:albumArtURI>"
                + (duration == null ? "<res>" : "<res duration=\"" + duration + "\">") + "http://x/1.mp3</res></item></DIDL-Lite>";
    }

    @Test
    public void readsTheSpeakersQueueWithItsNameIndexAndTracks() {
        // The title is escaped once inside the DIDL and then escaped again by escaped(), so it
        // must be unescaped twice to come out as "Rock & Roll".
        String reply = "<?xml version=\"1.0\" ?><PlayList><ListName>Road Trip</ListName><ListInfo><SourceName>x</SourceName>"
                + "<TrackNumber>2</TrackNumber><LastPlayIndex>2</LastPlayIndex></ListInfo><Tracks>"
                + "<Track1><URL>http://127.0.0.2/track/1.mp3</URL><Metadata>" + escaped(didl("Rock &amp; Roll", "1:02:05.000"))
                + "</Metadata></Track1>"
                + "<Track2><URL>http://127.0.0.2/track/2.mp3</URL><Metadata>" + escaped(didl("Untimed", null))
                + "</Metadata></Track2></Tracks></PlayList>";

        org.teleal.cling.support.c.a.b.b.c queue = PlayQueueService.toQueue(reply);
        assertEquals("Road Trip", queue.b);
        assertEquals("2", queue.h);
        assertEquals(2, queue.a.size());
        SongItem first = queue.a.get(0);
        assertEquals("http://127.0.0.2/track/1.mp3", first.playUri);
        assertEquals("Rock & Roll", first.title);
        assertEquals("Duo & Band", first.artist);
        assertEquals("Live", first.album);
        assertEquals("http://127.0.0.2/cover/1.png", first.coverUrl);
        // "1:02:05.000" is 1 h 2 min 5 s, that is 3600 + 120 + 5 = 3725 s, which is read as
        // 3725000 ms.
        assertEquals(3725000L, first.duration);
        // An entry is played by the queue's name.
        assertEquals("Road Trip", first.sourceType);
        // The second track's res has no duration attribute, so its duration is 0.
        assertEquals(0L, queue.a.get(1).duration);

        String empty = "<PlayList><ListName>Empty</ListName><ListInfo><LastPlayIndex>0</LastPlayIndex></ListInfo><Tracks/></PlayList>";
        // An empty Tracks element gives an empty list, not null.
        assertTrue(PlayQueueService.toQueue(empty).a.isEmpty());
        // Text that is not a PlayList gives null instead of a queue, and so does an empty reply.
        assertNull(PlayQueueService.toQueue("the speaker's error text"));
        assertNull(PlayQueueService.toQueue(""));
    }

    @Test
    public void readsBackTheQueueItHandsTheSpeaker() {
        List<SongItem> songs = new ArrayList<SongItem>();
        // The first title holds <, > and &, and every playUri has & in its query, so the round
        // trip must escape and unescape all of them.
        for (String title : new String[] {"One <b> & two", "Three"}) {
            SongItem song = new SongItem();
            song.title = title;
            song.artist = "A & B";
            song.album = "Album";
            song.playUri = "http://127.0.0.1:8200/audio-item-7/" + title.length() + ".mp3?x=1&y=2";
            song.duration = 215000L;
            songs.add(song);
        }
        org.teleal.cling.support.c.a.b.e.a_2 context = new org.teleal.cling.support.c.a.b.e.a_2();
        context.b = "My list";
        context.c = "source";

        // toQueueContext is given index 1, and the queue read back reports "2".
        org.teleal.cling.support.c.a.b.b.c queue = PlayQueueService.toQueue(PlayQueueService.toQueueContext(context, songs, 1));
        assertEquals("My list", queue.b);
        assertEquals("2", queue.h);
        assertEquals(2, queue.a.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(songs.get(i).title, queue.a.get(i).title);
            assertEquals("A & B", queue.a.get(i).artist);
            assertEquals(songs.get(i).playUri, queue.a.get(i).playUri);
            assertEquals(215000L, queue.a.get(i).duration);
        }
    }
}
