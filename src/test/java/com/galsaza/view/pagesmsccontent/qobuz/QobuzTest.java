/*
 * Exercises the Qobuz pages, with the main pages opened on a speaker named Kitchen before each
 * test. The speaker handles sign-in and sign-out and reports them, while the app browses the
 * served catalogue through a stack of QobuzFragment pages. Each page is pushed by tapping a row
 * and left with popBackStackImmediate. The first test covers a refused and an accepted sign-in,
 * playing an album track and signing out. The second follows playlists, a search for artists and
 * the favourites list, where a long press adds or removes a track.
 */
package com.galsaza.view.pagesmsccontent.qobuz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Qobuz from the menu's Qobuz row: the speaker signs in (it names the Qobuz host and hands out
 * the user's token), the app browses the web stand-in's Qobuz catalogue and plays on the speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class QobuzTest extends WithKitchenAndWeb {
    MusicContentPagersActivity main;

    @Before
    public void openMainPages() throws Exception {
        main = SourcePages.openWithSpeaker("Kitchen");
    }

    /** The Qobuz row's page, signed in with the made-up account. */
    QobuzFragment signedIn() throws Exception {
        SourcePages.tapMenu(main, "Qobuz");
        QobuzFragment home = SourcePages.awaitContent(main, QobuzFragment.class);
        // The form is filled in only when the login view shows, so the helper also works when the
        // speaker is already signed in.
        if (home.loginView.getVisibility() == View.VISIBLE) {
            home.userEdit.setText("listener@example.com");
            home.passwordEdit.setText("qobuz-pass");
            home.getView().findViewById(R.id.vsign_in).performClick();
            SourcePages.waitUntil(15000, () -> home.homeView.getVisibility() == View.VISIBLE);
        }
        return home;
    }

    /**
     * Calls the list's long-click listener directly, with no row view and the position as the id,
     * and returns whatever the listener returns.
     */
    static boolean longPress(QobuzFragment page, int position) {
        ListView list = SourcePages.list(page);
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void signsInBrowsesAlbumsAndPlaysATrackAndSignsOut() throws Exception {
        // Signs the speaker out of Qobuz first, so the page opens on its login view whatever state
        // an earlier run left.
        SourcePages.speakerAction(IP, "PlayQueue", "LogOutQueue", "QueueName", "Qobuz");
        SourcePages.tapMenu(main, "Qobuz");
        QobuzFragment home = SourcePages.awaitContent(main, QobuzFragment.class);
        assertEquals(View.VISIBLE, home.loginView.getVisibility());
        home.userEdit.setText("listener@example.com");
        home.passwordEdit.setText("wrong");
        home.getView().findViewById(R.id.vsign_in).performClick();
        // A wrong password shows the refusal on the page, and the speaker logs a refused login for
        // this IP.
        SourcePages.waitUntil(15000, () -> home.stateView.getText().toString().equals("Qobuz refused the sign-in"));
        SourcePages.awaitPrinted(speakers, "LOGIN REFUSED " + IP + " Qobuz", 5000);

        home.passwordEdit.setText("qobuz-pass");
        home.getView().findViewById(R.id.vsign_in).performClick();
        SourcePages.waitUntil(15000, () -> home.homeView.getVisibility() == View.VISIBLE);
        SourcePages.awaitPrinted(speakers, "LOGIN " + IP + " Qobuz listener@example.com", 5000);
        // The signed-in home page lists four rows; these tests use row 0 for albums, row 2 for
        // playlists and row 3 for favourites.
        SourcePages.awaitRows(home, 4);

        QobuzFragment albums = SourcePages.tapRowForPage(main, home, 0, QobuzFragment.class);
        SourcePages.awaitRows(albums, 2);
        assertEquals("First Takes - The Stand-ins", SourcePages.rowText(albums, 0));
        QobuzFragment tracks = SourcePages.tapRowForPage(main, albums, 0, QobuzFragment.class);
        SourcePages.awaitRows(tracks, 2);
        SourcePages.tapRow(tracks, 1);
        // Row 1 is the album's second track, so the speaker's status must name Second Wind.
        SourcePages.waitUntil(20000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Second Wind"));

        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        // Two pops leave the tracks and albums pages and return to the signed-in home page, where
        // the logout button is.
        QobuzFragment top = (QobuzFragment) SourcePages.content(main);
        top.getView().findViewById(R.id.vlogout).performClick();
        SourcePages.waitUntil(15000, () -> top.loginView.getVisibility() == View.VISIBLE);
        assertEquals("Signed out of Qobuz", top.stateView.getText().toString());
        // After the page shows the sign-out, the speaker itself reports no signed-in user for the
        // Qobuz queue.
        assertEquals("{\"status\":\"not login\"}",
                SourcePages.speakerAction(IP, "PlayQueue", "GetUserInfo", "QueueName", "Qobuz").get("Result"));
    }

    @Test
    public void browsesPlaylistsArtistsAndKeepsFavourites() throws Exception {
        QobuzFragment home = signedIn();
        QobuzFragment playlists = SourcePages.tapRowForPage(main, home, 2, QobuzFragment.class);
        SourcePages.awaitRows(playlists, 1);
        QobuzFragment mix = SourcePages.tapRowForPage(main, playlists, 0, QobuzFragment.class);
        SourcePages.awaitRows(mix, 2);

        // a long press on a track makes it a favourite
        longPress(mix, 1);
        // The long press on row 1 of the playlist sends a favourite create request for that
        // track's id.
        SourcePages.awaitPrinted(web, "SERVICE qobuz favorite/create track q-tr-3", 10000);

        // search: artists, then the artist's albums
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        QobuzFragment top = (QobuzFragment) SourcePages.content(main);
        top.searchText.setText("quiet");
        top.getView().findViewById(R.id.vsearch).performClick();
        // Searching pushes a new page, so the content must first change from the home page before
        // the kinds page is read.
        SourcePages.waitUntil(5000, () -> SourcePages.content(main) != top);
        QobuzFragment kinds = SourcePages.awaitContent(main, QobuzFragment.class);
        QobuzFragment artists = SourcePages.tapRowForPage(main, kinds, 1, QobuzFragment.class);
        SourcePages.awaitRows(artists, 1);
        QobuzFragment artist = SourcePages.tapRowForPage(main, artists, 0, QobuzFragment.class);
        SourcePages.awaitRows(artist, 1);
        assertEquals("Placeholders - Quiet Quartet", SourcePages.rowText(artist, 0));

        // the favourites: the album kept before and the new track; a long press removes the track
        for (int i = 0; i < 3; i++) {
            // Three pops undo the artist, artists and search-kinds pages, returning to the home
            // page.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        QobuzFragment favourites = SourcePages.tapRowForPage(main, SourcePages.content(main), 3, QobuzFragment.class);
        SourcePages.awaitRows(favourites, 2);
        // Row 1 is the track just made a favourite; a second long press on it sends the delete
        // request, and the list drops to one row.
        assertEquals("No Picture - Quiet Quartet", SourcePages.rowText(favourites, 1));
        longPress(favourites, 1);
        SourcePages.awaitPrinted(web, "SERVICE qobuz favorite/delete track q-tr-3", 10000);
        SourcePages.awaitRows(favourites, 1);
    }
}
