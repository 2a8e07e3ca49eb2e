/*
 * Opens the TTPod catalogue pages, which the menu does not list, and walks the home rows, a
 * channel's songs paged from 50 to 60 by the more button, and playing a song on the speaker. The
 * second test checks that going back to the home page keeps exactly its three rows.
 */
package com.galsaza.view.pagesmsccontent.ttpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TTPod catalogue, from the menu's handler for the TTPod row (the source list never offers
 * that row: MusicSourceManager has no code for source 10), against the web stand-in's TTPod
 * catalogue and a stand-in speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class TTPodTest extends WithKitchenAndWeb {
    @Test
    public void pagesAChannelsSongsAndPlaysOne() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        // tapMenu reports no TTPod row, yet the TTPod page still opens as the content.
        assertFalse("the menu lists no TTPod row", SourcePages.tapMenu(main, "TTPod"));
        TTPodFragment home = SourcePages.awaitContent(main, TTPodFragment.class);
        SourcePages.awaitRows(home, 3);

        TTPodFragment channels = SourcePages.tapRowForPage(main, home, 0, TTPodFragment.class);
        SourcePages.awaitRows(channels, 2);
        assertEquals("Sample Evening", SourcePages.rowText(channels, 1));
        TTPodFragment songs = SourcePages.tapRowForPage(main, channels, 1, TTPodFragment.class);
        SourcePages.awaitRows(songs, 50);
        songs.moreButton.performClick();
        SourcePages.awaitRows(songs, 60);
        // Row 54 is the 55th song, the fifth one on the second page, so the speaker's status must
        // name Made-up Song 55.
        SourcePages.tapRow(songs, 54);
        SourcePages.waitUntil(20000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Made-up Song 55"));
    }

    @Test
    public void showsTheHomeRowsOnceAfterComingBackFromAPage() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        SourcePages.tapMenu(main, "TTPod");
        TTPodFragment home = SourcePages.awaitContent(main, TTPodFragment.class);
        SourcePages.awaitRows(home, 3);
        SourcePages.tapRowForPage(main, home, 0, TTPodFragment.class);

        main.getSupportFragmentManager().popBackStackImmediate();
        // Returning must not append the home rows a second time, so the count stays 3.
        assertEquals(3, SourcePages.list(home).getAdapter().getCount());
    }
}
