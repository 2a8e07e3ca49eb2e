/*
 * Runs FavoriteManager inside the app. A favourite is matched on the last segment of its playUri,
 * so host and port may differ. getQueueSongs gives the phone's own songs the phone's current
 * address and leaves other URLs as they are. The app is stopped after each test.
 */
package com.galsaza.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.SongItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's own favourites: a song is known by the end of its URL (after the last '/'), so a
 * phone song stays a favourite when the phone's address changes; favourite songs and favourite
 * TuneIn stations are kept apart.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteManagerTest {

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    static SongItem song(String title, String playUri, String sourceType) {
        SongItem song = new SongItem();
        song.title = title;
        song.playUri = playUri;
        // coverUrl is derived from playUri, so the test can check the cover rewrite as well.
        song.coverUrl = playUri.replace(".mp3", ".jpg");
        song.sourceType = sourceType;
        return song;
    }

    @Test
    public void knowsASongByTheEndOfItsUrl() {
        FavoriteManager favorites = new FavoriteManager();
        SongItem song = song("Song", "http://192.168.1.20:8200/audio-item-42/Song.mp3", "x");
        favorites.addFavorite(song);

        // The same last segment "Song.mp3" at another host and port still counts as a favourite;
        // "Other.mp3" does not.
        assertTrue(favorites.isFavorite(song("Song", "http://10.0.0.5:9000/audio-item-42/Song.mp3", "x")));
        assertFalse(favorites.isFavorite(song("Other", "http://192.168.1.20:8200/audio-item-43/Other.mp3", "x")));
        assertFalse(favorites.isTuneInFavorite(song));

        // Removal matches the same way, so removing the copy at the other address leaves the
        // favourite folder empty.
        favorites.removeFavorite(song("Song", "http://10.0.0.5:9000/audio-item-42/Song.mp3", "x"));
        assertFalse(favorites.isFavorite(song));
        assertEquals(0, favorites.getSongCount(FavoriteManager.FAVORITE_FOLDER));
    }

    @Test
    public void listsThePhonesSongsAtThePhonesCurrentAddress() throws Exception {
        // joinWifi sets the address that getQueueSongs has to write into the phone's song URLs.
        AppHost.joinWifi("192.168.1.33");
        FavoriteManager favorites = new FavoriteManager();
        favorites.addFavorite(song("Mine", "http://192.168.1.20:8200/audio-item-42/Mine.mp3",
                org.teleal.cling.support.c.a.f.a_2.b));
        favorites.addFavorite(song("Speaker's", "http://127.0.0.2/track/1.mp3", "CurrentQueue"));

        List<SongItem> songs = favorites.getQueueSongs(FavoriteManager.FAVORITE_FOLDER);
        assertEquals(2, songs.size());
        assertEquals("http://192.168.1.33:8200/audio-item-42/Mine.mp3", songs.get(0).playUri);
        assertEquals("http://192.168.1.33:8200/audio-item-42/Mine.jpg", songs.get(0).coverUrl);
        // The CurrentQueue song keeps its URL and comes second, in the order it was added.
        assertEquals("http://127.0.0.2/track/1.mp3", songs.get(1).playUri);
    }
}
