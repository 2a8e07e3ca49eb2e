/*
 * Drives the QingTing pages through the main activity's menu. The categories page loads once the
 * app has fetched a service token; a category opens a channels page, and a channel opens a
 * programs page, each paged by its more button. Tapping a program makes the speaker play it. The
 * second test checks that after backing out of a programs page, tapping a channel opens that
 * channel's page rather than an earlier one.
 */
package com.galsaza.view.pagesmsccontent.qingting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QingTing FM from the menu's QingTing row, against the web stand-in's QingTing API and a
 * stand-in speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class QingtingTest extends WithKitchenAndWeb {
    @Test
    public void pagesChannelsAndProgramsAndPlaysOne() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        assertTrue("the menu lists QingTing", SourcePages.tapMenu(main, "Qingtingfm"));
        QingtingFragment categories = SourcePages.awaitContent(main, QingtingFragment.class);
        // The categories list fills only after the served API has handed the app its token, so the
        // token request is awaited first.
        SourcePages.awaitPrinted(web, "SERVICE qingting token kayo-android", 10000);
        SourcePages.waitUntil(10000, () -> SourcePages.list(categories).getAdapter().getCount() > 0);

        QingtingFragment channels = SourcePages.tapRowForPage(main, categories, 0, QingtingFragment.class);
        SourcePages.awaitRows(channels, 50);
        // The first fetch gives 50 channels and leaves the more button shown; one more page brings
        // the count to 60, which is every channel, so the button is then hidden.
        assertEquals(View.VISIBLE, channels.moreButton.getVisibility());
        channels.moreButton.performClick();
        SourcePages.awaitRows(channels, 60);
        assertEquals(View.GONE, channels.moreButton.getVisibility());
        // Positions count from zero: row 55 is the 56th channel.
        assertEquals("Made-up Channel 56", SourcePages.rowText(channels, 55));

        QingtingFragment programs = SourcePages.tapRowForPage(main, channels, 55, QingtingFragment.class);
        SourcePages.awaitRows(programs, 50);
        programs.moreButton.performClick();
        SourcePages.awaitRows(programs, 55);
        // The 55 rows come from two requests; the second asks for page 2 of this channel's
        // programs by the page's id.
        assertTrue(web.printed("SERVICE qingting programs " + programs.id + " page 2"));

        SourcePages.tapRow(programs, 2);
        SourcePages.awaitPrinted(speakers, "SOAP " + IP + " PlayQueueWithIndex", 10000);
        // Row 2 is the third program, so the speaker's status must name Program 3.
        SourcePages.waitUntil(20000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Program 3"));
    }

    @Test
    public void opensTheTappedChannelAfterComingBackFromOne() throws Exception {
        MusicContentPagersActivity main = SourcePages.openWithSpeaker("Kitchen");
        SourcePages.tapMenu(main, "Qingtingfm");
        QingtingFragment categories = SourcePages.awaitContent(main, QingtingFragment.class);
        SourcePages.waitUntil(10000, () -> SourcePages.list(categories).getAdapter().getCount() > 0);
        QingtingFragment channels = SourcePages.tapRowForPage(main, categories, 0, QingtingFragment.class);
        SourcePages.awaitRows(channels, 50);
        channels.moreButton.performClick();
        SourcePages.awaitRows(channels, 60);
        SourcePages.tapRowForPage(main, channels, 55, QingtingFragment.class);

        main.getSupportFragmentManager().popBackStackImmediate();
        // After popping back, the test waits until the channels list holds rows again before row 0
        // is read.
        SourcePages.waitUntil(15000, () -> SourcePages.list(channels).getAdapter().getCount() > 0);
        String first = SourcePages.rowText(channels, 0);
        // The opened page's title must match the tapped row's text, which ties the tap to the
        // channel at that position.
        assertEquals(first, SourcePages.tapRowForPage(main, channels, 0, QingtingFragment.class).title);
    }
}
