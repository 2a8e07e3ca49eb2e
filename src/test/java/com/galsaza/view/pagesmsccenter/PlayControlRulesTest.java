/*
 * Checks PlayControlFragment2's control and time rules without any speakers. openPlayer builds a
 * DeviceInfo "Den" and registers a DeviceService subclass whose playNext, seekTo and setPlayMode
 * only append to sent. It also makes that service the app's listener and the device the current
 * one. Tests then change the shared PlayStatus and either redraw with updateUIAll or feed times
 * through show, and assert on icons, bar values and the exact list of recorded commands. stopApp
 * shuts the app down after each test.
 */
package com.galsaza.view.pagesmsccenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.host.AppHost;
import com.galsaza.host.MainPages;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.g.DeezerItem;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.view.dlg.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules of PlayControlFragment2's controls and time display, with a current speaker whose
 * commands are recorded: the play mode cycles, the seek bar's end, the Deezer skip limit, and the
 * position shown at and past the end of a track.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayControlRulesTest {
    /**
     * The commands in the order they were issued. Tests compare the whole list, so an extra or
     * missing command fails.
     */
    final List<String> sent = new ArrayList<String>();
    PlayControlFragment2 view;
    /**
     * The same object as device.playStatus, which the view reads through the current device.
     * Changing it changes what the next update shows.
     */
    PlayStatus status;

    @Before
    public void openPlayer() throws Exception {
        view = (PlayControlFragment2) MainPages.open().getSupportFragmentManager().findFragmentByTag("sliding up");
        DeviceInfo device = new DeviceInfo();
        device.uuid = "uuid:den";
        device.name = "Den";
        device.role = "master";
        status = device.playStatus;
        // SONGLIST-NETWORK is the default source here, so the normal mode cycle and a seekable bar
        // apply unless a test changes it.
        status.setSourceType("SONGLIST-NETWORK");
        status.currentSong.title = "Song";
        DeviceService player = new DeviceService(device, null) {
            @Override
            public void playNext() {
                sent.add("next");
            }

            @Override
            public void seekTo(int seconds) {
                sent.add("seek " + seconds);
            }

            @Override
            public void setPlayMode(int mode) {
                sent.add("mode " + mode);
            }

            // Position polling is left empty, so only show() feeds times to the view.
            @Override
            public synchronized void startPositionPolling() {
            }
        };
        // Registering the service with DlnaManager and as the app listener is what routes the
        // view's controls to the recording methods.
        DlnaManager.getInstance().addService(player);
        WAApplication.instance.setListener(player);
        WAApplication.instance.currentDevice = device;
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    static int resource(Drawable drawable) {
        // Unlike the other helpers this has no null check, so it is only called where a background
        // is set.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Sets tick and total in seconds, then calls the view's time update directly, as a status
     * report would.
     */
    void show(long tick, long total) {
        status.setTickTime(tick);
        status.setTotalTime(total);
        PlayControlFragment2.callUpdateTimeProgress(view, status);
    }

    @Test
    public void theModeButtonCyclesSpotifysFourModesForwardAndShowsOtherModesAsTheNearest() {
        status.setSourceType("SPOTIFY");
        view.updateUIAll();
        // For SPOTIFY, starting from mode 0, four taps send 2, 3, 4 and 0 in turn, with the icons
        // in this array's order.
        int[] icons = {R.drawable.select_icon_playtrl_cvtloopshufflelist, R.drawable.select_icon_playtrl_cvtshuffle,
                R.drawable.select_icon_playtrl_cvtloopsingle_x, R.drawable.select_icon_playtrl_cvtlooplist};
        for (int icon : icons) {
            view.modeIcon.performClick();
            assertEquals(icon, resource(view.modeIcon.getBackground()));
        }
        assertEquals(Arrays.asList("mode 2", "mode 3", "mode 4", "mode 0"), sent);

        // Other sources: shuffling once (3) shows and counts as shuffle (2), playing in order
        // once (4) as repeating the list (0); the button goes on from there.
        sent.clear();
        status.setSourceType("SONGLIST-NETWORK");
        // Redrawing rewrites 3 to 2 and 4 to 0 in the status itself. The next tap then proceeds
        // from 0, so it sends 2.
        status.setPlayMode(3);
        view.updateUIAll();
        assertEquals(2, status.getPlayMode());
        assertEquals(R.drawable.select_icon_playtrl_cvtshuffle, resource(view.modeIcon.getBackground()));
        status.setPlayMode(4);
        view.updateUIAll();
        assertEquals(0, status.getPlayMode());
        view.modeIcon.performClick();
        assertEquals(Arrays.asList("mode 2"), sent);
    }

    @Test
    public void theEndOfTheSeekBarSkipsOnlyOnATrackWithALength() throws Exception {
        // On a 185-second track, a drag to 60 seeks, while a drag to the maximum sends next
        // instead of a seek.
        show(0, 185);
        MainPages.drag(view.seekTime, 60);
        MainPages.drag(view.seekTime, 185);
        assertEquals(Arrays.asList("seek 60", "next"), sent);

        // A stream with no length: the bar's end is its start.
        sent.clear();
        // With a total of 0 the bar's maximum is 0, so a drag to 0 is treated as a seek to the
        // start, not as the end.
        show(0, 0);
        MainPages.drag(view.seekTime, 0);
        assertEquals(Arrays.asList("seek 0"), sent);
    }

    @Test
    public void nextOnADeezerStationStopsAtTheSkipLimit() {
        status.setSourceType("STATION-NETWORK");
        status.setSourceName("Deezer");
        DeezerItem song = new DeezerItem();
        // At position 0, next is sent. At position 1 nothing is sent and a TipsDialog is shown
        // instead.
        song.position = 0;
        status.currentSong = song;
        view.nextButton.performClick();
        assertEquals(Arrays.asList("next"), sent);

        song.position = 1;
        view.nextButton.performClick();
        assertEquals(Arrays.asList("next"), sent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipsDialog && dialog.isShowing());
    }

    @Test
    public void thePositionShownAtAndPastTheEndOfATrack() throws Exception {
        // 65 s shows as 01:05 and 185 s as 03:05; the bar takes both values directly.
        show(65, 185);
        assertEquals("01:05", view.timeTick.getText().toString());
        assertEquals("03:05", view.timeTotal.getText().toString());
        assertEquals(185, view.seekTime.getMax());
        assertEquals(65, view.seekTime.getProgress());

        // Just after a seek the thumb may be a second or two ahead of the report: it stays.
        view.seekTime.setProgress(67);
        show(66, 185);
        assertEquals(67, view.seekTime.getProgress());
        show(70, 185);
        assertEquals(70, view.seekTime.getProgress());

        // A report of the very end is taken as stale while the time shown is well before it ...
        show(185, 185);
        assertEquals("01:10", view.timeTick.getText().toString());
        assertEquals(70, status.getTickTime());
        // ... and as the end, shown as nothing, when the time shown is at it.
        show(184, 185);
        // After a report of 184 the view is at the end, so the next report of 185 counts as the
        // end and both times clear to 00:00.
        show(185, 185);
        assertEquals("00:00", view.timeTick.getText().toString());
        assertEquals("00:00", view.timeTotal.getText().toString());

        // A position past the length shows nothing either.
        show(200, 185);
        assertEquals("00:00", view.timeTick.getText().toString());
        assertEquals(0, view.seekTime.getMax());

        // An input has no track: no seeking, and from the next report on no times.
        status.setSourceType("LINE-IN");
        view.updateUIAll();
        assertFalse(view.seekTime.isEnabled());
        show(5, 185);
        assertEquals("", view.timeTick.getText().toString());
        assertEquals("", view.timeTotal.getText().toString());
    }
}
