/*
 * Checks the EasyLink flow when the speaker hears the frames but cannot join. The StandIn is
 * started with a single network, OfficeWifi, and Patio is added once as the speaker waiting for
 * setup. Each test opens a fresh add-speaker screen in startApp and closes it in endSetup, which
 * also restores the static EasyLink time limit. One test checks the failure page after the limit
 * and what Cancel setup leads to; the other checks that Cancel stops the frames.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.TimeoutConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * EasyLink with no speaker answering: the speaker waiting for setup hears the app's frames but
 * does not know the phone's network ("HomeWifi"), so it never joins nor answers.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyLinkFailureTest {
    /** The code's EasyLink time limit, which a test shortens. */
    static final long CODE_LIMIT = TimeoutConfig.shortTimeoutMillis;
    static StandIn speakers;
    /**
     * The StandIn index of Patio, added once for the whole class and never stopped by a test.
     */
    static int waiting;

    ActivityController<LinkDeviceAddActivity> screen;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.start("--names", "Kitchen", "--networks", "OfficeWifi=office123=60");
        speakers.send("stop 0");
        speakers.await("STOPPED 0 ", 10000);
        // Added after speaker 0 is stopped, so no speaker is online and Patio only waits for
        // setup.
        waiting = speakers.addSpeaker("Patio");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @Before
    public void startApp() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        screen = SetupFlow.open("home oncreated");
    }

    @After
    public void endSetup() throws Exception {
        // Puts back the value read at class load, since a test lowers this static and later tests
        // must see the code's own limit.
        TimeoutConfig.shortTimeoutMillis = CODE_LIMIT;
        SetupFlow.close(screen);
        AppHost.stopApp();
    }

    @Test
    public void showsTheFailurePageWhenNoSpeakerAnswersInTime() throws Exception {
        // The code's limit is 30 s; the rule is the same with 5 s.
        TimeoutConfig.shortTimeoutMillis = 5000;
        final LinkDeviceAddActivity activity = screen.get();
        // The start time is taken before sendPassword, so the check below proves the failure page
        // did not come before the 5 s limit.
        long start = System.currentTimeMillis();
        SetupFlow.sendPassword(activity, "secret123");

        // A 15 s wait leaves room beyond the 5 s limit.
        SetupFlow.runUntil(15000, () -> SetupFlow.step(activity) instanceof LinkFailedFragment);
        assertTrue(System.currentTimeMillis() - start >= 5000);
        // The speaker did hear a frame, so the failure comes from the join, not from the sending.
        assertTrue(speakers.printed("EASYLINK " + waiting + " cannot join HomeWifi"));
        assertTrue(Screens.texts(activity).contains("Setup failed"));

        // "Cancel setup" goes back to the search, as no speaker is known.
        activity.findViewById(R.id.cancel_all).performClick();
        // With no speaker known, Cancel setup returns to WifiSearchFragment.
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof WifiSearchFragment);
    }

    @Test
    public void cancelStopsSending() throws Exception {
        final LinkDeviceAddActivity activity = screen.get();
        SetupFlow.sendPassword(activity, "secret123");
        // Counts the "cannot join" lines first; runUntil then waits up to 10 s for one more,
        // proving frames are going out when Cancel is pressed.
        final int heard = speakers.count("EASYLINK " + waiting + " cannot join");
        SetupFlow.runUntil(10000, () -> speakers.count("EASYLINK " + waiting + " cannot join") > heard);

        activity.findViewById(R.id.cancel).performClick();
        AppHost.idle();
        // With the cancel flag at its default, Cancel returns to LinkWpsFragment rather than a
        // cancel page.
        assertTrue(SetupFlow.step(activity) instanceof LinkWpsFragment);
        // After 1.5 s for frames already under way, the count must not grow over the next 4 s.
        SetupFlow.run(1500);
        int afterCancel = speakers.count("EASYLINK " + waiting + " cannot join");
        SetupFlow.run(4000);
        assertEquals(afterCancel, speakers.count("EASYLINK " + waiting + " cannot join"));
    }
}
