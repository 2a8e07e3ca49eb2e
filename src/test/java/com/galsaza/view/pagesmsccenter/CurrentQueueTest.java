/*
 * Checks the current-queue screen, opened with the queue button of the now-playing view for
 * Kitchen or Bedroom. The screen's rows are read as titles and as highlight marks. The speaker's
 * answers are checked through Remote and through the speakers' log. Tapping a row plays it and
 * closes the screen, and the open list follows the speaker when it moves on by itself. Deleting a
 * row removes it on the speaker; if the speaker cannot be reached, the row stays and a toast
 * explains.
 */
package com.galsaza.view.pagesmsccenter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.PlayViewHost;
import com.galsaza.host.Remote;
import com.galsaza.host.WithKitchenAndBedroom;

import config.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The current queue (CurrPlayListActivity), opened from the now-playing view's queue button,
 * against stand-in speakers that each start with a queue of three songs, the first one current.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentQueueTest extends WithKitchenAndBedroom {
    static final String KITCHEN_IP = "127.0.0.2";
    static final String BEDROOM_IP = "127.0.0.3";

    /**
     * Taps the now-playing view's queue button, a second after any earlier tap (the button
     * ignores taps closer together), and waits until the list has loaded.
     */
    static CurrPlayListActivity openQueue(PlayControlFragment2 player) throws Exception {
        // Sleeps only for the rest of the 1.1 seconds after lastTick. For example, a tap 400 ms
        // ago means a 700 ms sleep, and an older tap means none.
        Thread.sleep(Math.max(0, player.lastTick + 1100 - System.currentTimeMillis()));
        player.songListIcon.performClick();
        final CurrPlayListActivity queue = DeviceScreens.follow(CurrPlayListActivity.class);
        // The list fills from the speaker, so the wait is for at least one child row.
        AppHost.waitUntil(10000, () -> queue.playListView.getChildCount() > 0);
        return queue;
    }

    /**
     * Only the child views laid out in playListView are read; three short rows fit without
     * scrolling.
     */
    static List<String> titles(CurrPlayListActivity queue) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < queue.playListView.getChildCount(); i++) {
            titles.add(((TextView) queue.playListView.getChildAt(i).findViewById(R.id.vsong_name)).getText().toString());
        }
        return titles;
    }

    /** Which rows show their title in the highlight colour. */
    static List<Boolean> marked(CurrPlayListActivity queue) {
        List<Boolean> marked = new ArrayList<Boolean>();
        for (int i = 0; i < queue.playListView.getChildCount(); i++) {
            TextView title = (TextView) queue.playListView.getChildAt(i).findViewById(R.id.vsong_name);
            // A row counts as marked only if its title colour equals ThemeColors.highlightColor
            // exactly.
            marked.add(title.getCurrentTextColor() == ThemeColors.highlightColor);
        }
        return marked;
    }

    @Test
    public void showsTheSpeakersQueueWithThePlayingRowMarkedAndPlaysATappedRow() throws Exception {
        PlayControlFragment2 player = (PlayControlFragment2) PlayViewHost.open(2, "Kitchen");

        CurrPlayListActivity queue = openQueue(player);
        assertEquals(asList("Morning Light", "Second Wind", "No Picture"), titles(queue));
        assertEquals(asList(true, false, false), marked(queue));

        View second = queue.playListView.getChildAt(1);
        // Clicks position 1 as a user tap, and the speaker must then play its track "2", the
        // second song.
        queue.playListView.performItemClick(second, 1, 1);
        AppHost.waitUntil(5000, () -> Remote.playerStatus(KITCHEN_IP).getString("track").equals("2"));
        assertEquals("PLAYING", Remote.playerStatus(KITCHEN_IP).getString("playState"));
        // Playing a row also closes the queue screen.
        AppHost.waitUntil(2000, queue::isFinishing);

        // Waits until the app's current device shows the new song, so the reopened list marks the
        // second row and not the first.
        AppHost.waitUntil(10000, () -> "Second Wind".equals(WAApplication.instance.currentDevice.playStatus.currentSong.title));
        final CurrPlayListActivity again = openQueue(player);
        assertEquals(asList(false, true, false), marked(again));

        // The speaker moves on by itself (its own next button): the open list follows.
        Remote.soap(KITCHEN_IP, "AVTransport", "Next", "InstanceID", "0");
        AppHost.waitUntil(10000, () -> marked(again).equals(asList(false, false, true)));
    }

    @Test
    public void deletesARowFromTheSpeakersQueueAndKeepsItWhenTheSpeakerFails() throws Exception {
        PlayControlFragment2 player = (PlayControlFragment2) PlayViewHost.open(2, "Bedroom");
        final CurrPlayListActivity queue = openQueue(player);
        assertEquals(3, queue.playListView.getChildCount());

        queue.playListView.getChildAt(2).findViewById(R.id.vimg_del).performClick();
        // The third row goes out as "3-3" in the speaker's log line, which also reports two songs
        // left.
        speakers.await("QUEUE " + BEDROOM_IP + " CurrentQueue removed 3-3, 2 left", 5000);
        AppHost.waitUntil(5000, () -> queue.playListView.getChildCount() == 2);
        assertEquals(asList("Morning Light", "Second Wind"), titles(queue));
        // No wait indicator may be left on the play view after the delete.
        assertFalse(PlayViewHost.waiting());

        // Stops the speaker at index 1. The finally block restarts it even if an assertion fails,
        // so the shared speakers stay complete.
        speakers.stop(1);
        try {
            DeviceScreens.letToastsShow();
            queue.playListView.getChildAt(0).findViewById(R.id.vimg_del).performClick();
            // The failed delete is seen only through the toast; the list must keep both rows.
            AppHost.waitUntil(5000, () -> "The song could not be deleted.".equals(DeviceScreens.lastToast()));
            assertEquals(asList("Morning Light", "Second Wind"), titles(queue));
            assertFalse(PlayViewHost.waiting());
        } finally {
            speakers.restart(1);
        }
    }
}
