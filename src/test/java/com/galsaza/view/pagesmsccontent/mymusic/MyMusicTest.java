/*
 * Drives the My Music pages of MusicContentPagersActivity against one speaker at SPEAKER, starting
 * each test with a freshly reopened app database and a newly installed phone library. Tests open
 * pages through MyMusicPages and SourcePages, then read and tap rows with the helpers at the end.
 * list, rows, titles, row and tap all walk each adapter row's view tree and collect its trimmed
 * texts. Playback is checked on the speaker's side: the FETCH line it prints, and the CurrentURI
 * and PlayMedium its AVTransport GetMediaInfo returns, compared with url(i) for library song i.
 * newInstall and endApp bracket every test so that playlists, recents and model-event observers
 * don't carry over.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.action.MusicFolderDao;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppDatabase;
import com.galsaza.host.AppHost;
import com.galsaza.host.MyMusicPages;
import com.galsaza.host.PhoneMusic;
import com.galsaza.host.Screens;
import com.galsaza.host.SourcePages;
import com.galsaza.host.StandIn;
import com.galsaza.host.WithKitchen;
import com.galsaza.model.UpnpServerManager;
import com.galsaza.model.event.EventBus;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.mymusic.local.LocalMusicFragment;
import com.galsaza.view.pagesmsccontent.mymusic.search.MusicSearchFragment;
import com.galsaza.view.pagesmsccontent.mymusic.tfcard.TFCardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My Music, from the source menu's "music" row: the My Music page (MyMusicFragment2) and its rows
 * (playlist folders, phone music and its search, recently played, media servers, the speaker's TF
 * card and USB disk), against a stand-in speaker with a disk and a card in, and the stand-in media
 * server. The phone's music is a small library of MP3 files (PhoneMusic); when the speaker is
 * handed a queue it fetches the track it plays and prints a FETCH line.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest extends WithKitchen {
    /**
     * The speaker's address, used both to match its printed lines and to send it actions.
     */
    static final String SPEAKER = "127.0.0.2";

    /** Title, artist, album, folder, seconds. */
    static final String[][] LIBRARY = {
            {"Blue Morning", "Ann Arbor", "Sky Songs", "Music", "185"},
            {"Green Fields", "Bo", "Sky Songs", "Music", "200"},
            {"城市", "Zed", "Night", "Download", "100"},
            {"7 Seas", "Bo", "Sun Tracks", "Download", "90"},
            {"Sunrise Drive", "Ann Arbor", "Open Road", "Music", "150"},
            {"City Lights", "Sunny Lee", "Night", "Download", "120"}};

    /**
     * The installed files' names in LIBRARY order, set anew before every test.
     */
    List<String> files;

    @BeforeClass
    public static void startSpeaker() throws Exception {
        // One speaker for the whole class, whose reported info gives it both a USB disk and a TF
        // card.
        speakers = StandIn.start("--names", "Kitchen", "--info", "Kitchen:usbStatus=AXX+USB+001;tfStatus=AXX+MMC+001");
    }

    @Before
    public void newInstall() throws Exception {
        // The database is reopened and the library installed before each test, so rows from an
        // earlier test never show.
        AppDatabase.reopen();
        files = PhoneMusic.install(LIBRARY);
    }

    @After
    public void endApp() throws Exception {
        // The pages of this test's activity (never destroyed) stop hearing model events and the
        // database closes, as at the end of the app's process.
        EventBus.getInstance().deleteObservers();
        // Closes the database after the observers are gone, so no page writes to it afterwards.
        AppDatabase.forget();
    }

    @Test
    public void playlistFoldersAreMadeRenamedAndDeletedAndBadNamesRefused() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        View page = openFolders(main);
        // A fresh database has no folders, so the page shows its empty message.
        assertTrue(Screens.texts(main).contains("No playlists yet"));

        // vmore is tapped once before the edits and once after them, leaving the list as it was;
        // each vback opens the name dialog for a new folder.
        page.findViewById(R.id.vmore).performClick();
        page.findViewById(R.id.vback).performClick();
        enterName("Road Trip");
        page.findViewById(R.id.vback).performClick();
        enterName("Evening");
        // New folders show a count of 0 songs and are listed in the order they were made; the
        // texts are joined as "name | count".
        assertEquals(Arrays.asList("Road Trip | 0 song", "Evening | 0 song"), rows(page));
        assertTrue(!Screens.texts(main).contains("No playlists yet"));

        page.findViewById(R.id.vback).performClick();
        enterName("Evening");
        // A name already used is refused with a toast, and no row is added.
        assertEquals("A playlist of that name exists already", SourcePages.lastToast());
        SourcePages.pass(2100);
        page.findViewById(R.id.vback).performClick();
        // A name of only spaces is refused with the same message as a name of the wrong length.
        enterName("   ");
        assertEquals("Invalid input: a name has 1 to 32 characters", SourcePages.lastToast());

        row(page, "Road Trip").findViewById(R.id.vedit).performClick();
        enterName("Long Drive");
        // Renaming to the existing name Evening must be refused; otherwise deleting Evening below
        // would leave no rows instead of Long Drive.
        row(page, "Long Drive").findViewById(R.id.vedit).performClick();
        enterName("Evening");
        row(page, "Evening").findViewById(R.id.vdel).performClick();
        assertEquals(Arrays.asList("Long Drive | 0 song"), rows(page));

        page.findViewById(R.id.vmore).performClick();
        assertEquals(Arrays.asList("Long Drive | 0 song"), rows(page));
        // The DAO confirms that the database agrees with the screen.
        assertEquals(Arrays.asList("Long Drive"), new MusicFolderDao().getFolderNames());
    }

    @Test
    public void aSongAddedToAPlaylistPlaysFromThePlaylist() throws Exception {
        // Inserted through the DAO before the activity opens, so the pages read it from the start.
        new MusicFolderDao().insertFolder("Road Trip");
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        View phone = openPhoneMusic(main).getView();

        addToPlaylist(main, phone, "Sunrise Drive", "Road Trip");
        assertEquals("Song added to the playlist", SourcePages.lastToast());
        SourcePages.pass(2100);
        // Adding the same song a second time is refused, and the count below stays at 1.
        addToPlaylist(main, phone, "Sunrise Drive", "Road Trip");
        assertEquals("The song is in the playlist already", SourcePages.lastToast());

        View folders = openFolders(main);
        assertEquals(Arrays.asList("Road Trip | 1 song"), rows(folders));
        tap(folders, "Road Trip");
        MyMusicDetailFragment detail = SourcePages.awaitContent(main, MyMusicDetailFragment.class);
        // Gives the detail page time to load its songs.
        SourcePages.pass(300);
        List<String> songs = rows(detail.getView());
        assertEquals(songs.toString(), 1, songs.size());
        // Only the title is fixed; the rest of the row is not asserted.
        assertTrue(songs.get(0), songs.get(0).startsWith("Sunrise Drive | "));
        detail.getView().findViewById(R.id.vplay).performClick();

        // Playing the playlist makes the speaker fetch song 4 from the phone.
        speakers.await(fetched(4), 15000);
        assertEquals(url(4), speakerNowPlaying());
    }

    @Test
    public void recentlyPlayedListsTheLastSongsNewestFirstAndPlaysThem() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        View phone = openPhoneMusic(main).getView();
        // Two songs are played in turn, each confirmed by the speaker's FETCH line, so both are in
        // the recents before the page is read.
        tap(phone, "Green Fields");
        speakers.await(fetched(1), 15000);
        tap(phone, "7 Seas");
        speakers.await(fetched(3), 15000);

        phone.findViewById(R.id.vback).performClick();
        View hub = SourcePages.awaitContent(main, MyMusicFragment2.class).getView();
        assertTrue(rows(hub).contains("Recently Played | 2 songs"));
        tap(hub, "Recently Played");
        View recent = SourcePages.awaitContent(main, RecentPlayFragment.class).getView();
        // Newest first: song 3 was played after song 1.
        assertEquals(Arrays.asList("7 Seas | Bo", "Green Fields | Bo"), rows(recent));

        tap(recent, "Green Fields");
        // Playing from the recents leaves the other recent song in the speaker's RecentlyQueue.
        SourcePages.waitUntil(10000, () -> url(1).equals(speakerNowPlaying()));
        assertTrue(SourcePages.speakerAction(SPEAKER, "PlayQueue", "BrowseQueue", "QueueName", "RecentlyQueue")
                .get("QueueContext").contains(url(3)));
    }

    @Test
    public void phoneMusicListsItsTabsAndASongPlaysFromThePhonesServer() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        LocalMusicFragment phone = openPhoneMusic(main);
        View page = phone.getView();
        // The songs tab is sorted by title, not in LIBRARY order.
        assertEquals(Arrays.asList("7 Seas", "Blue Morning", "城市", "City Lights", "Green Fields", "Sunrise Drive"),
                titles(page));
        tab(page, R.id.radio_two);
        assertEquals(Arrays.asList("Ann Arbor", "Bo", "Sunny Lee", "Zed"), titles(page));
        tab(page, R.id.radio_three);
        assertEquals(Arrays.asList("Night", "Open Road", "Sky Songs", "Sun Tracks"), titles(page));
        tab(page, R.id.radio_four);
        // The folders tab counts songs per folder: three in each.
        assertEquals(Arrays.asList("Download | 3 songs", "Music | 3 songs"), rows(page));
        tab(page, R.id.radio_one);

        tap(page, "Blue Morning");
        // await returns the matched line, so its leading fields can be checked too.
        String fetch = speakers.await(fetched(0), 15000);
        assertTrue(fetch, fetch.startsWith("FETCH " + SPEAKER + " 200 3336 "));
        assertEquals(url(0), speakerNowPlaying());
        // Tapping one song hands the speaker the whole library as its CurrentQueue, every url(i)
        // included.
        String queue = SourcePages.speakerAction(SPEAKER, "PlayQueue", "BrowseQueue", "QueueName", "CurrentQueue")
                .get("QueueContext");
        for (int i = 0; i < LIBRARY.length; i++) {
            assertTrue(queue.contains(url(i)));
        }
    }

    @Test
    public void searchFindsSongsArtistsAndAlbumsAndAResultPlays() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        // vmore on the phone music page opens the search page.
        openPhoneMusic(main).getView().findViewById(R.id.vmore).performClick();
        final View search = SourcePages.awaitContent(main, MusicSearchFragment.class).getView();
        ((EditText) search.findViewById(R.id.et_input)).setText("sun");
        // Typing starts the search; vbody becomes visible once results are in.
        SourcePages.waitUntil(10000, () -> search.findViewById(R.id.vbody).getVisibility() == View.VISIBLE);

        // The one word matches one song title, one artist and one album, each listed only in its
        // own section.
        assertEquals(Arrays.asList("Sunrise Drive | Ann Arbor"), rows(search.findViewById(R.id.list_view_song)));
        assertEquals(Arrays.asList("Sunny Lee"), titles(search.findViewById(R.id.list_view_artist)));
        assertEquals(Arrays.asList("Sun Tracks | Bo"), rows(search.findViewById(R.id.list_view_album)));

        tap(search.findViewById(R.id.list_view_song), "Sunrise Drive");
        speakers.await(fetched(4), 15000);
        assertEquals(url(4), speakerNowPlaying());
    }

    @Test
    public void aMediaServersFoldersBrowseAndAnItemPlays() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        // The media server must have been found before the row can list it.
        SourcePages.waitUntil(20000, () -> UpnpServerManager.getInstance().getServerCount() == 1);
        MyMusicPages.openRow(main, "Media Servers");
        View servers = SourcePages.awaitContent(main, DeviceListFragment.class).getView();
        assertEquals(Arrays.asList("Stand-in Media Server"), rows(servers));

        tap(servers, "Stand-in Media Server");
        // A one-element array lets the lambda keep the page it last saw, since a lambda may
        // capture only effectively final locals.
        final Fragment[] page = new Fragment[1];
        // The server's root shows a single folder, Music.
        SourcePages.waitUntil(10000, () -> (page[0] = SourcePages.content(main)) instanceof DeviceDetailFragment
                && rows(page[0].getView()).equals(Arrays.asList("Music")));
        tap(page[0].getView(), "Music");
        SourcePages.waitUntil(10000, () -> (page[0] = SourcePages.content(main)) instanceof DeviceDetailFragment
                && rows(page[0].getView()).size() == 2);
        assertEquals(Arrays.asList("Server Song One | Server Band", "Server Song Two | Server Band"),
                rows(page[0].getView()));
        // The StandIn output records the Browse request made to the server's address.
        assertTrue(speakers.printed("SOAP 127.0.0.100 Browse 1"));

        tap(page[0].getView(), "Server Song Two");
        // The speaker fetches the item straight from the server's own URL.
        speakers.await("FETCH " + SPEAKER + " 200 4096 http://127.0.0.100/media/two.mp3", 15000);
        assertEquals("http://127.0.0.100/media/two.mp3", speakerNowPlaying());
    }

    @Test
    public void theSpeakersCardAndDiskListTheirSongsAndASongPlays() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        // With a disk and a card in, the page offers the card.
        final View hub = MyMusicPages.open(main);
        // With both a disk and a card present, the page offers the card and no disk row.
        SourcePages.waitUntil(10000, () -> rows(hub).contains("TF Card | 2 songs"));
        assertTrue(rows(hub).toString(), !rows(hub).toString().contains("USB Disk"));
        tap(hub, "TF Card");
        View card = storageSongs(main, MyMusicDetailFragment.class, 2);
        List<String> cardSongs = Arrays.asList("Card Song A | Card Trio", "Card Song B | Card Trio");
        assertEquals(cardSongs, rows(card));
        tap(card, "Card Song B");
        // The card's song plays from its path on the speaker, and the medium names the card.
        SourcePages.waitUntil(10000, () -> "/media/mmcblk0p1/Card Song B.mp3".equals(speakerNowPlaying()));
        assertEquals("SONGLIST-LOCAL_TF", speakerMedium());
        // The menu's page of the card (a key no menu row has) lists the same songs.
        SourcePages.tapMenu(main, "tfcard");
        assertEquals(cardSongs, rows(storageSongs(main, TFCardFragment.class, 2)));

        // The menu's USB input switches the speaker to its disk; then the page offers the disk.
        assertTrue(SourcePages.tapMenu(main, "plm_udisk"));
        // The menu's USB row sends the speaker the command that switches it to the disk.
        speakers.await("CMD " + SPEAKER + " setPlayerCmd:switchmode:udisk", 10000);
        // (once the app has read the speaker's status again)
        final int polls = speakers.count("SOAP " + SPEAKER + " GetMediaInfo");
        // Waits for at least two more status polls and a source type naming the speaker's local
        // songs, so the page opened next reads a status from after the switch.
        SourcePages.waitUntil(10000, () -> speakers.count("SOAP " + SPEAKER + " GetMediaInfo") > polls + 1
                && "SONGLIST-LOCAL".equals(WAApplication.instance.currentDevice.playStatus.getSourceType()));
        // Opened again so that it is built from the new status and offers the disk.
        final View hub2 = MyMusicPages.open(main);
        SourcePages.waitUntil(10000, () -> rows(hub2).contains("USB Disk | 3 songs"));
        tap(hub2, "USB Disk");
        View disk = storageSongs(main, MyMusicDetailFragment.class, 3);
        assertEquals(Arrays.asList("Highway Tune | Disk Band", "Old Radio | Disk Band", "Late Train | Night Riders"),
                rows(disk));
        tap(disk, "Old Radio");
        SourcePages.waitUntil(10000, () -> "/media/sda1/Old Radio.mp3".equals(speakerNowPlaying()));
        assertEquals("SONGLIST-LOCAL", speakerMedium());
    }

    // ---- the user's part ------------------------------------------------------------------------

    /** The playlist folders, opened from the My Music page's "My Playlists" row. */
    static View openFolders(MusicContentPagersActivity main) throws Exception {
        // The playlist folders page is a MyMusicFragment.
        MyMusicPages.openRow(main, "My Playlists");
        return SourcePages.awaitContent(main, MyMusicFragment.class).getView();
    }

    /** The phone's music page, opened from the My Music page's "Phone Music" row. */
    static LocalMusicFragment openPhoneMusic(MusicContentPagersActivity main) throws Exception {
        MyMusicPages.openRow(main, "Phone Music");
        LocalMusicFragment phone = SourcePages.awaitContent(main, LocalMusicFragment.class);
        // Gives the page's list time to fill from the phone library before callers read rows.
        SourcePages.pass(300);
        return phone;
    }

    /** The page of the speaker's disk or card once it lists its songs on screen. */
    static View storageSongs(MusicContentPagersActivity main, Class<? extends Fragment> page, final int songs)
            throws Exception {
        final View view = SourcePages.awaitContent(main, page).getView();
        // Both conditions are needed: the list can be visible before its songs arrive.
        SourcePages.waitUntil(10000, () -> list(view).getVisibility() == View.VISIBLE && rows(view).size() == songs);
        return view;
    }

    /** The song menu of the song's row: "Add to playlist", then the playlist's row. */
    static void addToPlaylist(MusicContentPagersActivity main, View page, String song, String playlist) throws Exception {
        // The row's vmore opens a menu dialog, and its vadd_folder leads to the folders page.
        // Tapping the playlist there adds the song and returns to phone music, which is awaited.
        row(page, song).findViewById(R.id.vmore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vadd_folder).performClick();
        tap(SourcePages.awaitContent(main, MyMusicFragment.class).getView(), playlist);
        SourcePages.awaitContent(main, LocalMusicFragment.class);
    }

    /** Types the name into the name dialog on screen and confirms it. */
    static void enterName(String name) {
        // The dialog on screen is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.valias)).setText(name);
        dialog.findViewById(R.id.vconfirm).performClick();
        // Runs the work the confirm posted before the caller reads the result.
        SourcePages.idle();
    }

    static void tab(View page, int id) throws Exception {
        page.findViewById(id).performClick();
        // Gives the new tab time to fill its list.
        SourcePages.pass(300);
    }

    /** The list of the page (or the list itself). */
    static ListView list(View view) {
        // A ListView is used as it is; any other view must contain one with the id vlist.
        return view instanceof ListView ? (ListView) view : (ListView) view.findViewById(R.id.vlist);
    }

    /** Each row of the list as its texts joined by " | " (a list's header rows left out). */
    public static List<String> rows(View view) {
        ListView list = list(view);
        List<String> rows = new ArrayList<String>();
        // Starts after the header rows, because a ListView with headers returns a wrapping adapter
        // whose count includes them.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            // Only visible views are read, so a row's hidden texts don't appear in the result.
            texts(list.getAdapter().getView(i, null, list), texts, false);
            if (!texts.isEmpty()) {
                // A row with no visible text is skipped, so the result can be shorter than the
                // adapter; a folder row gives, for example, "Road Trip | 0 song".
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    /** The title of each row. */
    static List<String> titles(View view) {
        ListView list = list(view);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.vtitle)).getText().toString());
        }
        return titles;
    }

    /** The row showing the text, as the list lays it out. */
    static View row(View view, String text) {
        ListView list = list(view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<String>();
            // Hidden texts count here, so a row can be found by a text it does not show.
            texts(row, texts, true);
            if (texts.contains(text)) {
                return row;
            }
        }
        // The failure lists the rows as shown, to tell what the list held.
        throw new AssertionError("no row " + text + " in " + rows(view));
    }

    /** Taps the row showing the text. */
    public static void tap(View view, String text) throws Exception {
        ListView list = list(view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<String>();
            texts(row, texts, true);
            if (texts.contains(text)) {
                // A row with its own click listener is clicked directly; otherwise the list's item
                // click runs, passing the adapter's id for that position.
                if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                }
                // Runs the work the tap posted before the caller reads the result.
                SourcePages.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(view));
    }

    /**
     * With hidden false, a view that isn't VISIBLE is skipped together with all its children; with
     * hidden true the whole tree is walked.
     */
    private static void texts(View view, List<String> texts, boolean hidden) {
        if (!hidden && view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText is a TextView, but its typed input is not row text, so it is left out.
        if (view instanceof TextView && !(view instanceof EditText)) {
            String t = ((TextView) view).getText().toString().trim();
            // Texts are trimmed and empty ones dropped, so blank labels add nothing.
            if (t.length() > 0) {
                texts.add(t);
            }
        }
        // Children are walked depth-first in order, so a row's texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts, hidden);
            }
        }
    }

    // ---- the speaker's side ---------------------------------------------------------------------

    /** The URL the speaker is given for the library's song i: the phone's own media server. */
    String url(int i) {
        // Uri.encode escapes the file name, so names with spaces or non-ASCII letters stay a
        // single path segment.
        return "http://" + AppHost.PHONE_IP + ":" + org.a.a.h.a + "/audio-item-" + Uri.encode(files.get(i));
    }

    /** The line the speaker prints when it fetched the library's song i from the phone. */
    String fetched(int i) {
        // The fields after the address are the same for every library song, so only the URL tells
        // songs apart.
        return "FETCH " + SPEAKER + " 200 3336 " + url(i);
    }

    /** The medium the speaker plays from. */
    static String speakerMedium() throws Exception {
        // Both speaker reads ask GetMediaInfo for instance 0; this one keeps PlayMedium.
        return SourcePages.speakerAction(SPEAKER, "AVTransport", "GetMediaInfo", "InstanceID", "0").get("PlayMedium");
    }

    /** The URL of the track the speaker plays. */
    static String speakerNowPlaying() throws Exception {
        // Same action as speakerMedium, keeping CurrentURI, which the tests compare with url(i) or
        // a path on the speaker.
        return SourcePages.speakerAction(SPEAKER, "AVTransport", "GetMediaInfo", "InstanceID", "0").get("CurrentURI");
    }
}
