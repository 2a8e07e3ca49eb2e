/*
 * Installs four songs on the phone and reads them back through MusicContentLoader with a
 * ContentPager. The pager's type chooses artists (0), albums (1) or songs (2), and its page size
 * and page index choose the slice. Each test joins Wi-Fi with the phone's address first and stops
 * the app afterwards.
 */
package org.music.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.host.PhoneMusic;
import com.galsaza.model.SongItem;
import com.galsaza.model.local.LocalMusicItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pager's types (0 artists, 1 albums, 2 songs), its pages, and the songs' URLs on the phone's
 * media server.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicContentLoaderTest {

    @Before
    public void phoneOnWifi() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
    }

    @After
    public void endApp() throws Exception {
        AppHost.stopApp();
    }

    /**
     * Reads a public field of each item by name and turns it into a string, so numeric fields such
     * as trackCount compare as text too.
     */
    static List<String> field(List<SongItem> items, String name) throws Exception {
        List<String> values = new ArrayList<String>();
        for (SongItem item : items) {
            values.add(String.valueOf(SongItem.class.getField(name).get(item)));
        }
        return values;
    }

    static List<SongItem> load(int pageSize, int type, int page) {
        ContentPager pager = new ContentPager(pageSize, type);
        // The page index is set on the pager after construction; pages count from 0.
        pager.pageIndex = page;
        return new ArrayList<SongItem>(MusicContentLoader.load(pager));
    }

    @Test
    public void eachTypeReadsItsRowsPageByPage() throws Exception {
        // Each song is given as title, artist, album, folder and a length; two songs share an
        // album, and each artist has two songs.
        List<String> files = PhoneMusic.install(
                new String[] {"Blue Morning", "Ann Arbor", "Sky Songs", "My Music", "185"},
                new String[] {"Green Fields", "Bo", "Sky Songs", "My Music", "200"},
                new String[] {"7 Seas", "Bo", "Numbers", "Download", "90"},
                new String[] {"Sunrise Drive", "Ann Arbor", "Open Road", "My Music", "150"});

        List<SongItem> artists = load(50, 0, 0);
        assertEquals(Arrays.asList("Bo", "Ann Arbor"), field(artists, "artist"));
        assertEquals(2, ((LocalMusicItem) artists.get(0)).songCount);
        assertEquals(2, artists.get(1).trackCount);

        List<SongItem> albums = load(50, 1, 0);
        assertEquals(Arrays.asList("Numbers", "Sky Songs", "Open Road"), field(albums, "album"));
        assertEquals(Arrays.asList("Bo", "Ann Arbor", "Ann Arbor"), field(albums, "artist"));
        assertEquals(Arrays.asList("1", "2", "1"), field(albums, "trackCount"));

        List<SongItem> songs = load(50, 2, 0);
        assertEquals(Arrays.asList("7 Seas", "Blue Morning", "Green Fields", "Sunrise Drive"), field(songs, "title"));
        SongItem blue = songs.get(1);
        assertEquals("Sky Songs", blue.album);
        // The length 185 given for this song comes back as a duration of 185000.
        assertEquals(185000, blue.duration);
        assertEquals("http://127.0.0.1:" + org.a.a.h.a + "/audio-item-" + Uri.encode(files.get(0)), blue.playUri);
        // The URI carries the song's encoded file path, so slashes and spaces appear as %2F and
        // %20.
        assertTrue(blue.playUri, blue.playUri.endsWith("%2FMy%20Music%2FBlue_Morning_1.mp3"));
        assertEquals(org.teleal.cling.support.c.a.f.a_2.b, blue.sourceType);

        // With two rows per page, page 1 of the four songs holds the third and fourth titles, and
        // page 1 of the three albums holds only the third. Page 2 of the songs starts past the end
        // and is empty.
        assertEquals(Arrays.asList("Green Fields", "Sunrise Drive"), field(load(2, 2, 1), "title"));
        assertEquals(Arrays.asList("Open Road"), field(load(2, 1, 1), "album"));
        assertTrue(load(2, 2, 2).isEmpty());
    }
}
