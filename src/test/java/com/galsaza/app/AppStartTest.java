/*
 * Runs the app from its splash screen as a phone would, with Kitchen and Bedroom supplied by
 * WithKitchenAndBedroom. The first test joins the phone's Wi-Fi, starts the splash, and steps the
 * main looper past its delay. It collects the two activities the splash starts, then opens the
 * main pages and the add-speaker screen from the captured intent. The second test removes Wi-Fi
 * and checks only the extra that the add-speaker intent carries.
 */
package com.galsaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.MainPages;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.WithKitchenAndBedroom;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.WifiSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start as the phone runs it, with two stand-in speakers on the phone's Wi-Fi: the
 * splash, then the main pages (source menu, speaker list, player) and the add-speaker screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends WithKitchenAndBedroom {
    /**
     * Set only by the first test, but closeFollowUp is handed it after every test either way.
     */
    ActivityController<LinkDeviceAddActivity> followUp;

    @After
    public void closeFollowUp() throws Exception {
        SetupFlow.close(followUp);
    }

    @Test
    public void splashThenTheMainPagesWithBothSpeakersThenTheAddSpeakerScreen() throws Exception {
        // Wi-Fi is joined and services started before the splash is built. The second test shows
        // the splash gives the add-speaker intent a different extra when there is no Wi-Fi.
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // The manifest's version 1.0.0, without its last part.
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.vapp_version)).getText().toString());

        // 2.5 s on, the splash opens the main pages and, from its thread, the add-speaker screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Nothing has started at 2 s, and the next 500 ms brings the starts, which pins the splash
        // delay between the two.
        assertNull(shadowOf(AppHost.app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final Map<String, Intent> started = new HashMap<String, Intent>();
        // The add-speaker screen is started from another thread, so its intent can arrive late.
        // Intents are drained on each poll and keyed by class name until both have arrived, in
        // either order.
        AppHost.waitUntil(5000, () -> {
            for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.size() == 2;
        });
        assertNotNull(started.get(MusicContentPagersActivity.class.getName()));
        Intent addSpeaker = started.get(LinkDeviceAddActivity.class.getName());
        // With Wi-Fi, the LinkLoader extra reads home oncreated.
        assertEquals("home oncreated", addSpeaker.getStringExtra("LinkLoader"));
        assertTrue(splash.isFinishing());

        // The main pages: the source menu and the speaker list with both speakers.
        final MusicContentPagersActivity main = MainPages.open();
        // Both rows must be present, since the list fills as each speaker is found, in no set
        // order.
        MainPages.waitUntil(main, 30000, () -> MainPages.speakerRow(main, "Kitchen") != null
                && MainPages.speakerRow(main, "Bedroom") != null);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("  row: My Music", "  row: TuneIn",
                "  row: iHeartRadio", "  row: TIDAL", "  row: Add more services", "Speakers")));
        // No speaker is the current one yet: the menu has no input rows, the mini bar waits.
        assertFalse(texts.contains("  row: Line In"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vfooter).getVisibility());

        // The user taps Kitchen: the player slides up with what Kitchen plays.
        MainPages.selectSpeaker(main, "Kitchen");
        // Morning Light appears once the player shows what Kitchen plays.
        MainPages.waitUntil(main, 10000, () -> Screens.texts(main).contains("Morning Light"));
        assertEquals("Kitchen", ((TextView) main.findViewById(R.id.tv_dev_name)).getText().toString());
        // The Line In row appears in the source menu only once a speaker is current, which is why
        // it is waited for after the player opens.
        MainPages.waitUntil(main, 5000, () -> Screens.texts(main).contains("  row: Line In"));

        // The add-speaker screen the splash asked for searches the phone's Wi-Fi for speakers.
        followUp = Robolectric.buildActivity(LinkDeviceAddActivity.class, addSpeaker).setup();
        // Lets the first setup step attach before it is read.
        AppHost.idle();
        Fragment step = SetupFlow.step(followUp.get());
        assertTrue(String.valueOf(step), step instanceof WifiSearchFragment);
        assertTrue(Screens.texts(followUp.get()).contains("SEARCHING FOR SPEAKERS"));
    }

    @Test
    public void withoutWifiTheAddSpeakerScreenIsToldSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set as disconnected on Robolectric's ConnectivityManager, so the splash finds
        // no Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(Splash2Activity.class).setup();
        // The full 2.5 s is run at once. Only the add-speaker intent is kept, and any other
        // started activities are drained and dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        final Intent[] addSpeaker = new Intent[1];
        AppHost.waitUntil(5000, () -> {
            for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(LinkDeviceAddActivity.class.getName())) {
                    addSpeaker[0] = next;
                }
            }
            return addSpeaker[0] != null;
        });
        // Without Wi-Fi, the same screen is asked for with the extra no wifi instead of home
        // oncreated.
        assertEquals("no wifi", addSpeaker[0].getStringExtra("LinkLoader"));
    }
}
