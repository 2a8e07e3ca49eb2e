/*
 * Tests the now-playing view's favourite button from the tap to the stored result. A tap marks or
 * unmarks the current song, and the icon flips between icon_favorite_f (unmarked) and
 * icon_favorite_p (marked). The result is read back through FavoriteManager, through the source
 * menu's favourites page, or from the log of the web service. Each test opens the player on a
 * named speaker through PlayViewHost and waits for the icon to settle before the first tap,
 * because the icon is set from the speaker's status after the view opens. Removing a favourite
 * always goes through a FavoriteDialog that must be confirmed. newInstall reopens AppDatabase
 * before every test, and the first test's count of exactly one favourite depends on starting
 * empty.
 */
package com.galsaza.view.pagesmsccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppDatabase;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.PlayViewHost;
import com.galsaza.host.Remote;
import com.galsaza.host.SourcePages;
import com.galsaza.host.StandIn;
import com.galsaza.host.WithKitchenAndBedroom;
import com.galsaza.model.SongItem;
import com.galsaza.view.dlg.FavoriteDialog;
import com.galsaza.view.pagesmsccontent.favorite.FavoriteFragment;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The now-playing view's favourite button: the phone's own favourites for a song from the
 * speaker's queue, listed by the source menu's favourites row, and the speaker's vTuner favourites
 * (kept by the web services' stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingFavoriteTest extends WithKitchenAndBedroom {
    /**
     * The list name passed to FavoriteManager.getQueueSongs to read the phone's own favourites.
     * The tests compare what the player stored under it, so it has to be the name the player
     * writes to.
     */
    static final String FAVORITES = "@Favorite5_@_2_@_0Default";
    /**
     * The address that playVTunerStation sends its SOAP calls to. It must be the speaker that the
     * vTuner test then opens as "Bedroom".
     */
    static final String BEDROOM_IP = "127.0.0.3";

    /**
     * Returns the resource id the icon's drawable was created from, or 0 when no drawable is set,
     * so the wait conditions can poll it safely. Comparing the result with R.drawable ids is how
     * the tests tell a marked song from an unmarked one.
     */
    static int icon(PlayControlFragment2 player) {
        return player.favoriteIcon.getDrawable() == null ? 0 : shadowOf(player.favoriteIcon.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void newInstall() throws Exception {
        AppDatabase.reopen();
    }

    @Test
    public void addsThePlayingSongToTheFavouritesAndRemovesItAfterAsking() throws Exception {
        // Waiting for the unmarked icon before tapping keeps the first tap from landing before the
        // view has applied the speaker's current song.
        PlayControlFragment2 player = (PlayControlFragment2) PlayViewHost.open(2, "Kitchen");
        AppHost.waitUntil(5000, () -> icon(player) == R.drawable.icon_favorite_f);

        // Toasts are let through before the tap, so lastToast returns this tap's message.
        DeviceScreens.letToastsShow();
        player.favoriteIcon.performClick();
        assertEquals(R.drawable.icon_favorite_p, icon(player));
        assertEquals("Added to favourites", DeviceScreens.lastToast());
        // The stored song is read from FavoriteManager rather than from the view, which proves the
        // add was saved. The title and playUri are those of Kitchen's first queue track.
        List<SongItem> favourites = new FavoriteManager().getQueueSongs(FAVORITES);
        assertEquals(1, favourites.size());
        assertEquals("Morning Light", favourites.get(0).title);
        assertEquals("http://127.0.0.2/track/1.mp3", favourites.get(0).playUri);

        // On a marked song a tap does not remove it at once: it opens a FavoriteDialog. Only the
        // confirm button clears the list and returns the icon to icon_favorite_f.
        player.favoriteIcon.performClick();
        FavoriteDialog ask = (FavoriteDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Remove this song from your favorites?", ask.messageView.getText().toString());
        ask.confirmButton.performClick();
        assertEquals(R.drawable.icon_favorite_f, icon(player));
        assertTrue(new FavoriteManager().getQueueSongs(FAVORITES).isEmpty());
    }

    /** Opens the source menu's favourites row; returns the page once it lists its songs. */
    static View openFavourites(FragmentActivity main) throws Exception {
        // The content fragment before the tap is kept so the wait can tell when the menu has
        // replaced it.
        Fragment before = SourcePages.content(main);
        assertTrue("the menu lists the favourites row", SourcePages.tapMenu(main, "favorite"));
        SourcePages.waitUntil(10000, () -> SourcePages.content(main) != before);
        View page = SourcePages.awaitContent(main, FavoriteFragment.class).getView();
        SourcePages.pass(300);
        return page;
    }

    @Test
    public void theMenusFavouritesListTheMarkedSongsAndPlayThem() throws Exception {
        PlayControlFragment2 player = (PlayControlFragment2) PlayViewHost.open(2, "Kitchen");
        AppHost.waitUntil(5000, () -> icon(player) == R.drawable.icon_favorite_f);
        player.favoriteIcon.performClick();
        // Next moves to Second Wind, which is not yet a favourite. Waiting for both the unmarked
        // icon and the new title makes sure the following tap marks the second track, not the
        // first.
        player.nextButton.performClick();
        AppHost.waitUntil(10000, () -> icon(player) == R.drawable.icon_favorite_f
                && "Second Wind".equals(WAApplication.instance.currentDevice.playStatus.currentSong.title));
        player.favoriteIcon.performClick();

        View page = openFavourites(player.getActivity());
        // Rows read "title | artist" in the order the songs were marked.
        assertEquals(Arrays.asList("Morning Light | The Stand-ins", "Second Wind | The Stand-ins"), MyMusicTest.rows(page));
        MyMusicTest.tap(page, "Morning Light");
        // Success is checked on the speaker itself: GetMediaInfo's CurrentURI must become the
        // first track's address.
        AppHost.waitUntil(10000, () -> "http://127.0.0.2/track/1.mp3".equals(SourcePages.speakerAction("127.0.0.2",
                "AVTransport", "GetMediaInfo", "InstanceID", "0").get("CurrentURI")));

        // Once Morning Light is current again the icon shows marked, because the song is still in
        // the favourites.
        AppHost.waitUntil(10000, () -> icon(player) == R.drawable.icon_favorite_p
                && "Morning Light".equals(WAApplication.instance.currentDevice.playStatus.currentSong.title));
        player.favoriteIcon.performClick();
        ((FavoriteDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // The page is opened again, not reused, so its rows reflect the removal.
        assertEquals(Arrays.asList("Second Wind | The Stand-ins"), MyMusicTest.rows(openFavourites(player.getActivity())));
    }

    /**
     * Escapes & first so that the & inside entities added by the later replaces is not escaped a
     * second time. For example, "<a&b>" becomes "&lt;a&amp;b&gt;".
     */
    static String escaped(String xml) {
        return xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The Bedroom speaker is handed vTuner's station 2 by another controller and plays it. */
    static void playVTunerStation() throws Exception {
        // The DIDL-Lite item is escaped into the queue's Metadata element, and then the whole
        // queue is escaped again for the QueueContext argument, so the metadata ends up escaped
        // twice.
        String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"2\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>Sample News Radio</dc:title><upnp:artist>vTuner</upnp:artist><upnp:album>vTuner</upnp:album>"
                + "<upnp:class>object.item.audioItem.musicTrack</upnp:class>"
                + "<res duration=\"0:00:00.000\">http://stream.example/sample-news</res></item></DIDL-Lite>";
        String queue = "<?xml version=\"1.0\" ?><PlayList><ListName>Sample News Radio</ListName><ListInfo><Radio>1</Radio>"
                + "<SourceName>vTuner</SourceName><TrackNumber>1</TrackNumber><LastPlayIndex>1</LastPlayIndex></ListInfo>"
                + "<Tracks><Track1><URL>http://stream.example/sample-news</URL><Metadata>"
                + escaped(didl)
                + "</Metadata><Source>vTuner</Source></Track1></Tracks></PlayList>";
        // CreateQueue must come first: PlayQueueWithIndex names the new queue by its ListName and
        // starts it at index 1.
        Remote.soap(BEDROOM_IP, "PlayQueue", "CreateQueue", "QueueContext", escaped(queue));
        Remote.soap(BEDROOM_IP, "PlayQueue", "PlayQueueWithIndex", "QueueName", "Sample News Radio", "Index", "1");
    }

    @Test
    public void keepsTheSpeakersVTunerStationInItsVTunerFavourites() throws Exception {
        playVTunerStation();
        PlayControlFragment2 player = (PlayControlFragment2) PlayViewHost.open(2, "Bedroom");
        // The player must first report vTuner as the source, so the button takes the speaker's
        // vTuner path rather than the phone's favourites.
        AppHost.waitUntil(5000, () -> "vTuner".equals(PlayControlFragment2.getCurrentPlayStatus().getSourceName()));

        // Without the vTuner service the button says so and the station stays as it was.
        DeviceScreens.letToastsShow();
        // With no web service running, the tap ends in the failure toast, leaves the icon unmarked
        // and clears the wait indicator.
        player.favoriteIcon.performClick();
        AppHost.waitUntil(5000, () -> "The favourites could not be changed".equals(DeviceScreens.lastToast()));
        assertEquals(R.drawable.icon_favorite_f, icon(player));
        assertFalse("please wait stays", PlayViewHost.waiting());

        // try-with-resources closes the web service when the block ends, so it runs only for these
        // taps.
        try (StandIn web = StandIn.web()) {
            player.favoriteIcon.performClick();
            // web.printed matches the line the service prints for each request. Waiting for
            // AddFav.asp before the icon check ties the marked icon to the service having been
            // asked.
            AppHost.waitUntil(5000, () -> web.printed("SERVICE vtuner AddFav.asp 024B59000002 2"));
            AppHost.waitUntil(5000, () -> icon(player) == R.drawable.icon_favorite_p);
            assertFalse("please wait stays", PlayViewHost.waiting());

            player.favoriteIcon.performClick();
            // Here the dialog is awaited instead of being read right after the click, and its
            // isShowing state is checked as well.
            AppHost.waitUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof FavoriteDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ((FavoriteDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
            AppHost.waitUntil(5000, () -> web.printed("SERVICE vtuner DelFav.asp 024B59000002 2"));
            AppHost.waitUntil(5000, () -> icon(player) == R.drawable.icon_favorite_f);
        }
    }
}
