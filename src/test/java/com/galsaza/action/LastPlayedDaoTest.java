/*
 * Runs LastPlayedDao against a fresh database for each test: reopened before, forgotten after,
 * with the phone at AppHost.PHONE_IP. The first test uses radio songs to check duplicates, order
 * and the hundred-entry limit. The second installs two phone songs, reads them through
 * MusicContentLoader and checks that their stored entries move with the phone when its address
 * changes.
 */
package com.galsaza.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.host.AppDatabase;
import com.galsaza.host.AppHost;
import com.galsaza.host.PhoneMusic;
import com.galsaza.model.SongItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.music.loader.ContentPager;
import org.music.loader.MusicContentLoader;
import org.robolectric.RobolectricTestRunner;

/**
 * The recently played store: one entry per song, newest first, at most a hundred listed, and the
 * phone's songs listed with the phone's current address.
 */
@RunWith(RobolectricTestRunner.class)
public class LastPlayedDaoTest {

    @Before
    public void newInstall() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppDatabase.reopen();
    }

    @After
    public void endApp() throws Exception {
        AppHost.stopApp();
        AppDatabase.forget();
    }

    static SongItem radioSong(String title) {
        SongItem song = new SongItem();
        song.title = title;
        song.playUri = "http://music.example/tracks/" + title.replace(' ', '_') + ".mp3";
        song.sourceType = "TuneIn";
        return song;
    }

    static List<String> titles(List<SongItem> songs) {
        List<String> titles = new ArrayList<String>();
        for (SongItem s : songs) {
            titles.add(s.title);
        }
        return titles;
    }

    @Test
    public void keepsEachSongOnceNewestFirstAndListsAtMostAHundred() throws Exception {
        LastPlayedDao dao = new LastPlayedDao();
        dao.saveLastPlayed(radioSong("Alpha"));
        // The pauses space the saves out in time, so the newest-first order asserted below is
        // unambiguous.
        Thread.sleep(5);
        dao.saveLastPlayed(radioSong("Beta"));
        Thread.sleep(5);
        dao.saveLastPlayed(radioSong("Alpha"));
        // Saving Alpha again moves it to the front instead of adding a second entry, so two
        // entries remain.
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(dao.getLastPlayed()));
        assertEquals(2, dao.countLastPlayed());

        // After 105 more saves there are 107 distinct songs. Only the newest 100 are listed, Song
        // 104 down to Song 5, and countLastPlayed also reports 100.
        for (int i = 0; i < 105; i++) {
            Thread.sleep(2);
            dao.saveLastPlayed(radioSong("Song " + i));
        }
        List<SongItem> listed = dao.getLastPlayed();
        assertEquals(100, listed.size());
        assertEquals("Song 104", listed.get(0).title);
        assertEquals("Song 5", listed.get(99).title);
        assertEquals(100, dao.countLastPlayed());
    }

    @Test
    public void phoneSongsKeepTheirOwnEntryAndFollowThePhonesAddress() throws Exception {
        List<String> files = PhoneMusic.install(
                new String[] {"Track One", "Ann", "Album A", "Music/Album A/01.mp3", "100"},
                new String[] {"Other One", "Bo", "Album B", "Music/Album B/01.mp3", "120"});
        // ContentPager(50, 2) reads page 0 of songs, sorted by title, so get(0) is "Other One" and
        // get(1) is "Track One".
        List<SongItem> songs = new ArrayList<SongItem>(MusicContentLoader.load(new ContentPager(50, 2)));
        LastPlayedDao dao = new LastPlayedDao();
        dao.saveLastPlayed(songs.get(1));
        Thread.sleep(5);
        dao.saveLastPlayed(songs.get(0));
        Thread.sleep(5);
        dao.saveLastPlayed(radioSong("Alpha"));
        assertEquals(Arrays.asList("Alpha", "Other One", "Track One"), titles(dao.getLastPlayed()));
        // getRecentPlayUris holds only the phone songs, as their encoded file paths (the last
        // segment of playUri), newest first.
        assertEquals(Arrays.asList(Uri.encode(files.get(1)), Uri.encode(files.get(0))), dao.getRecentPlayUris());

        // The address changes after saving, so the listed entries show whether stored phone songs
        // get the new address when read. The radio song at index 0 keeps its URL.
        AppHost.joinWifi("127.0.0.9");
        List<SongItem> listed = dao.getLastPlayed();
        assertEquals("http://127.0.0.9:" + org.a.a.h.a + "/audio-item-" + Uri.encode(files.get(0)), listed.get(2).playUri);
        assertEquals("http://music.example/tracks/Alpha.mp3", listed.get(0).playUri);
    }
}
