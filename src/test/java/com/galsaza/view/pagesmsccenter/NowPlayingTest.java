/*
 * Drives PlayControlFragment2 against two speakers at KITCHEN and BEDROOM, checking both what the
 * view shows and what the speaker itself reports through Remote. Before each test, resetSpeakers
 * puts both speakers into a known state. openPlayer then opens the main pages on one speaker, and
 * the test acts on the view. await repeatedly checks a condition through MainPages.waitUntil for
 * up to ten seconds. player(ip, key) reads the speaker's status, so a control passes only when the
 * speaker really changed, and the BEDROOM checks show that commands reach only the current
 * speaker. runFor keeps the app's status polls running, to prove the view keeps a value across
 * later reports.
 */
package com.galsaza.view.pagesmsccenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.MainPages;
import com.galsaza.host.Remote;
import com.galsaza.host.WithKitchenAndBedroom;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The now-playing view in the main pages' player panel (PlayControlFragment2, the view the app
 * shows for what the stand-in speakers play), each job from the speaker list's tap on a speaker
 * against two stand-in speakers: what it shows, and each control reaching the right speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest extends WithKitchenAndBedroom {
    static final String KITCHEN = "127.0.0.2";
    static final String BEDROOM = "127.0.0.3";

    /**
     * Set by openPlayer. await and runFor both pass it on, so they only work after openPlayer has
     * run.
     */
    MusicContentPagersActivity activity;

    /** Each speaker on its own, stopped at the start of its first track, volume 30, repeating the list. */
    @Before
    public void resetSpeakers() throws Exception {
        // Bedroom may be left as Kitchen's slave by the group test. It is removed from the group
        // first so each speaker can be reset on its own.
        if ("slave".equals(Remote.status(BEDROOM).getString("role"))) {
            Remote.command(KITCHEN, "multiroom:removeSlave:" + BEDROOM);
        }
        for (String ip : new String[] {KITCHEN, BEDROOM}) {
            Remote.soap(ip, "AVTransport", "SetPlayMode", "InstanceID", "0", "NewPlayMode", "REPEAT_ALL");
            Remote.soap(ip, "RenderingControl", "SetVolume", "InstanceID", "0", "Channel", "Master", "DesiredVolume", "30");
            // Selecting track 1 and then stopping leaves each speaker stopped at the start of
            // Morning Light. This is why the view opens showing a tick of 00:00.
            Remote.soap(ip, "PlayQueue", "PlayQueueWithIndex", "QueueName", "CurrentQueue", "Index", "1");
            Remote.soap(ip, "AVTransport", "Stop", "InstanceID", "0");
        }
    }

    /**
     * Starts the app on the main pages, taps the speaker in the speaker list (which makes it the
     * current one and slides the player up) and waits until the player shows its track.
     */
    PlayControlFragment2 openPlayer(String name) throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        activity = MainPages.open();
        MainPages.selectSpeaker(activity, name);
        // The player panel is found by its fragment tag "sliding up".
        final PlayControlFragment2 view = (PlayControlFragment2) activity.getSupportFragmentManager().findFragmentByTag("sliding up");
        // A non-empty song name is the sign that the first status has been applied to the view.
        await(() -> text(view.songNameText).length() > 0);
        return view;
    }

    void await(Callable<Boolean> condition) throws Exception {
        MainPages.waitUntil(activity, 10000, condition);
    }

    /** Lets the app run (its status polls, the main thread, frames) for a while. */
    void runFor(long ms) throws Exception {
        // Each round draws a frame, runs AppHost.idle and sleeps 100 ms, so the app's background
        // polls get real time. For example, runFor(2500) is about 25 rounds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            MainPages.frame(activity);
            AppHost.idle();
            Thread.sleep(100);
        }
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String player(String ip, String key) throws Exception {
        return Remote.playerStatus(ip).getString(key);
    }

    /**
     * Returns 0 for a missing drawable, so it can be called on an empty background.
     */
    static int resource(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The picture the view asked Glide for. Robolectric cannot open the app's own drawables as a
     * stream, so a placeholder Glide loads never arrives there; the request shows what was asked.
     */
    static Object requestedPicture(ImageView view) throws Exception {
        // The view's tag holds Glide's request, and its private field "model" is read by
        // reflection. This depends on the request class keeping that field name.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void showsWhatTheSpeakerPlaysAndFollowsIt() throws Exception {
        final PlayControlFragment2 view = openPlayer("Kitchen");
        assertEquals("Morning Light", text(view.songNameText));
        assertEquals("The Stand-ins", text(view.singerNameText));
        assertEquals("First Takes", text(view.albumText));
        // The total of 185 seconds is shown as mm:ss, that is 3×60+5 = "03:05".
        assertEquals("03:05", text(view.timeTotal));
        assertEquals("00:00", text(view.timeTick));
        assertEquals(View.VISIBLE, view.sourceIcon.getVisibility());
        assertEquals(R.drawable.icon_source_type_dlna, resource(view.sourceIcon.getDrawable()));
        // The cover the speaker names, loaded: a bitmap, not one of the app's own pictures.
        await(() -> view.circleImage.getDrawable() instanceof BitmapDrawable && resource(view.circleImage.getDrawable()) == -1);
        // lastCoverUrl records the address the view loaded, here the cover of Kitchen's first
        // track.
        assertEquals("http://127.0.0.2/cover/1.png", view.lastCoverUrl);

        // Another controller starts the third track, which has no cover: the view follows.
        Remote.soap(KITCHEN, "PlayQueue", "PlayQueueWithIndex", "QueueName", "CurrentQueue", "Index", "3");
        // The wait also requires a tick of at least 00:02, to be sure the new track is really
        // playing. A string comparison works because mm:ss is zero-padded.
        await(() -> text(view.songNameText).equals("No Picture") && text(view.timeTick).compareTo("00:02") >= 0);
        assertEquals("Quiet Quartet", text(view.singerNameText));
        assertEquals("Placeholders", text(view.albumText));
        assertEquals("02:43", text(view.timeTotal));
        assertEquals(R.drawable.select_icon_playtrl_cvtplay, resource(view.playButton.getBackground()));
        // With no cover, the view asks Glide for the app's own audioplay_playhome_001, which is
        // checked through the request's model.
        await(() -> Integer.valueOf(R.drawable.audioplay_playhome_001).equals(requestedPicture(view.circleImage)));
    }

    @Test
    public void playPauseNextAndPreviousReachTheSpeaker() throws Exception {
        final PlayControlFragment2 view = openPlayer("Kitchen");

        // From stopped, a tap starts playback. While playing, the button shows the cvtplay
        // drawable.
        view.playButton.performClick();
        await(() -> player(KITCHEN, "playState").equals("PLAYING"));
        assertEquals(R.drawable.select_icon_playtrl_cvtplay, resource(view.playButton.getBackground()));

        view.nextButton.performClick();
        await(() -> player(KITCHEN, "track").equals("2") && text(view.songNameText).equals("Second Wind"));

        // A second tap within a second is dropped: one track back, not two.
        view.prevButton.performClick();
        view.prevButton.performClick();
        await(() -> player(KITCHEN, "track").equals("1") && text(view.songNameText).equals("Morning Light"));
        // runFor(1500) outlasts the one-second window and a few polls. The track staying at "1"
        // proves the second tap sent nothing.
        runFor(1500);
        assertEquals("1", player(KITCHEN, "track"));

        view.playButton.performClick();
        await(() -> player(KITCHEN, "playState").equals("PAUSED_PLAYBACK"));
        assertEquals(R.drawable.select_icon_playtrl_cvtpaused, resource(view.playButton.getBackground()));
        // Bedroom keeps its reset volume and stays stopped, so none of these commands reached it.
        assertEquals("30", player(BEDROOM, "volume"));
        assertEquals("STOPPED", player(BEDROOM, "playState"));
    }

    @Test
    public void draggingTheBarSeeksAndItsEndSkipsToTheNextTrack() throws Exception {
        final PlayControlFragment2 view = openPlayer("Kitchen");
        // The bar's maximum is the track length in seconds, 185 = 03:05.
        assertEquals(185, view.seekTime.getMax());

        // Dragging to 100 makes the speaker report tickTime 100, which shows as "01:40" (100 =
        // 60+40).
        MainPages.drag(view.seekTime, 100);
        await(() -> player(KITCHEN, "tickTime").equals("100"));
        assertEquals("01:40", text(view.timeTick));
        // The next status polls report the new place and the view keeps it.
        runFor(2500);
        assertEquals("01:40", text(view.timeTick));
        // The thumb stays at 100 after the polls, so later reports did not move it back.
        assertEquals(100, view.seekTime.getProgress());

        // Dragging to the maximum skips to the next track instead of seeking to the end.
        MainPages.drag(view.seekTime, 185);
        await(() -> player(KITCHEN, "track").equals("2") && text(view.songNameText).equals("Second Wind"));
        // The new track's total (03:34) and a tick reset to 00:00 confirm the view switched to it.
        await(() -> text(view.timeTotal).equals("03:34") && text(view.timeTick).equals("00:00"));
    }

    @Test
    public void theVolumeBarSetsTheCurrentSpeaker() throws Exception {
        final PlayControlFragment2 view = openPlayer("Kitchen");
        // moreIcon reveals the volume box. Its bar starts at 30, the volume set in resetSpeakers.
        view.moreIcon.performClick();
        assertEquals(View.VISIBLE, view.volumeBox.getVisibility());
        assertEquals(30, view.volumeSeekBar.getProgress());

        MainPages.drag(view.volumeSeekBar, 55);
        await(() -> player(KITCHEN, "volume").equals("55"));
        runFor(2500);
        assertEquals(55, view.volumeSeekBar.getProgress());
        // Only the current speaker is set; Bedroom keeps 30.
        assertEquals("30", player(BEDROOM, "volume"));
    }

    @Test
    public void inAGroupTheMasterBarSetsEverySpeakerAndASpeakersOwnBarOnlyIt() throws Exception {
        // Bedroom joins Kitchen's group, by the command the app's grouping sends.
        String ssid = Remote.status(BEDROOM).getString("ssid");
        // The grouping command carries the SSID as hex of its UTF-8 bytes. The role check confirms
        // the group exists before the app opens.
        Remote.command(KITCHEN, "ConnectMasterAp:ssid=" + hex(ssid) + ":ch=11:auth=OPEN:encry=NONE:pwd=:chext=0");
        assertEquals("slave", Remote.status(BEDROOM).getString("role"));

        final PlayControlFragment2 view = openPlayer("Kitchen");
        await(() -> MainPages.speakerRow(activity, "Bedroom") != null);
        view.moreIcon.performClick();
        MainPages.drag(view.volumeSeekBar, 40);
        // In a group, the player's bar sets the master and the slave alike, so both must reach 40.
        await(() -> player(KITCHEN, "volume").equals("40") && player(BEDROOM, "volume").equals("40"));

        // The speaker list: Bedroom's own bar.
        activity.showPage(2);
        // Page 2 is the speaker list. The row's own vvolume bar targets Bedroom alone, so Kitchen
        // stays at 40.
        SeekBar bedroomBar = (SeekBar) MainPages.speakerRow(activity, "Bedroom").findViewById(R.id.vvolume);
        MainPages.drag(bedroomBar, 15);
        await(() -> player(BEDROOM, "volume").equals("15"));
        await(() -> text((TextView) MainPages.speakerRow(activity, "Bedroom").findViewById(R.id.vvolume_text)).equals("15"));
        assertEquals("40", player(KITCHEN, "volume"));
    }

    @Test
    public void theModeButtonCyclesAndTheSpeakerKeepsTheMode() throws Exception {
        final PlayControlFragment2 view = openPlayer("Kitchen");
        // REPEAT_ALL from resetSpeakers shows as the looplist icon.
        assertEquals(R.drawable.select_icon_playtrl_cvtlooplist, resource(view.modeIcon.getBackground()));

        view.modeIcon.performClick();
        // Each tap steps the cycle list (0) → shuffle (2) → single (1) → list (0). The speaker's
        // playMode is checked after every step.
        await(() -> player(KITCHEN, "playMode").equals("2"));
        assertEquals(R.drawable.select_icon_playtrl_cvtshuffle, resource(view.modeIcon.getBackground()));
        view.modeIcon.performClick();
        await(() -> player(KITCHEN, "playMode").equals("1"));
        assertEquals(R.drawable.select_icon_playtrl_cvtloopsingle, resource(view.modeIcon.getBackground()));

        // The speaker keeps it, and the status polls after the change agree.
        runFor(2500);
        assertEquals(R.drawable.select_icon_playtrl_cvtloopsingle, resource(view.modeIcon.getBackground()));
        assertEquals(1, PlayControlFragment2.getCurrentPlayStatus().getPlayMode());

        view.modeIcon.performClick();
        await(() -> player(KITCHEN, "playMode").equals("0"));
        assertEquals(R.drawable.select_icon_playtrl_cvtlooplist, resource(view.modeIcon.getBackground()));
    }

    /**
     * Writes each UTF-8 byte as two uppercase hex digits. Formatter treats a negative byte as
     * unsigned, so bytes above 0x7F still give two digits. For example, "Ab" gives "4162".
     */
    static String hex(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte c : text.getBytes("UTF-8")) {
            b.append(String.format("%02X", c));
        }
        return b.toString();
    }
}
