/*
 * Covers two variants of the EasyLink flow chosen by static flags. Each test sets its flag before
 * open builds the add-speaker screen, and endSetup clears both afterwards. open adds a speaker to
 * the StandIn and opens the screen. The local sendPassword types the password, presses Connect and
 * then the setup-mode guide's Next. One test walks the speaker-kind and model pages to a
 * successful join. The other cancels a setup that cannot succeed and checks the cancel page, that
 * the frames stop, and that Connect leads back to the password step.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import config.AppFlags;

/**
 * Setup variants of the EasyLink flow that build flags choose: the pick of the speaker's kind and
 * model before linking (AppFlags.SHOW_SPEAKER_COMPATIBLE) and the cancel page
 * (AppFlags.cancelAsUserCancel). Each test sets its flag before the add-speaker screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupVariantsTest {
    static StandIn speakers;

    ActivityController<LinkDeviceAddActivity> screen;
    /**
     * Reset per test; endSetup only stops a speaker once open has set this.
     */
    int added = -1;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // No speaker is on the network: the search page would close as soon as it found one.
        speakers = StandIn.start("--names", "Kitchen");
        speakers.send("stop 0");
        speakers.await("STOPPED 0 ", 10000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void endSetup() throws Exception {
        // Both flags are static and only one is set per test, so both are cleared whichever test
        // ran.
        AppFlags.SHOW_SPEAKER_COMPATIBLE = false;
        AppFlags.cancelAsUserCancel = false;
        SetupFlow.close(screen);
        if (added >= 0) {
            speakers.send("stop " + added);
        }
        AppHost.stopApp();
    }

    /** A speaker waiting for EasyLink, and the add-speaker screen as the app opens it at start. */
    private LinkDeviceAddActivity open(String speaker) throws Exception {
        // The speaker is added first, so it is already waiting when the frames start.
        added = speakers.addSpeaker(speaker);
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        screen = SetupFlow.open("home oncreated");
        return screen.get();
    }

    /** The password step's Wi-Fi password, then the setup-mode guide's Next: EasyLink sends. */
    private static void sendPassword(LinkDeviceAddActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.edit_router_pwd)).setText(password);
        // Callers must already be on the password step; the second click, on the guide's Next, is
        // the one that starts the frames.
        activity.findViewById(R.id.vtxt_connect).performClick();
        AppHost.idle();
        activity.findViewById(R.id.next).performClick();
        AppHost.idle();
    }

    @Test
    public void picksTheSpeakerModelBeforeLinking() throws Exception {
        AppFlags.SHOW_SPEAKER_COMPATIBLE = true;
        final LinkDeviceAddActivity activity = open("Patio");

        activity.findViewById(R.id.veasy_link_next).performClick();
        AppHost.idle();
        // With the flag set, the first Next opens the speaker-kind page instead of the password
        // step.
        assertTrue(SetupFlow.step(activity) instanceof SpeakerCategoryFragment);
        assertTrue(Screens.texts(activity).contains("Please select the kind of speaker you want to add."));

        // "Not sure which speaker you have?" leads to the list of compatible models.
        activity.findViewById(R.id.btn_other).performClick();
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof SpeakerCompatibleFragment);
        ListView models = (ListView) activity.findViewById(R.id.vlist);
        // Four compatible models, with Studio Mini at position 1.
        assertEquals(4, models.getAdapter().getCount());
        assertEquals("Studio Mini", models.getAdapter().getItem(1));

        // Position and id are both 1, the row of Studio Mini.
        models.performItemClick(models.getAdapter().getView(1, null, models), 1, 1);
        AppHost.idle();
        // Picking a model leads straight to the password step.
        assertTrue(SetupFlow.step(activity) instanceof LinkInputPwdFragment);
        sendPassword(activity, "secret123");

        // The model pick does not change the link itself: the speaker joins HomeWifi as in the
        // plain flow.
        SetupFlow.runUntil(40000, () -> SetupFlow.step(activity) instanceof LinkSuccessFragment);
        assertEquals("JOINED " + added + " " + speakers.ip(added) + " HomeWifi", speakers.await("JOINED " + added + " ", 0));
        SetupFlow.runUntil(5000, () -> Screens.texts(activity).contains("Your speaker is now connected to HomeWifi."));
    }

    @Test
    public void cancelShowsTheCancelPageAndStopsSending() throws Exception {
        AppFlags.cancelAsUserCancel = true;
        final LinkDeviceAddActivity activity = open("Porch");
        activity.findViewById(R.id.veasy_link_next).performClick();
        AppHost.idle();
        // A wrong password: the speaker hears the frames but cannot join.
        sendPassword(activity, "wrong-password");
        // The line the speaker logs for a frame it hears but cannot use. Waiting up to 10 s for it
        // proves frames are going out before Cancel.
        final String heard = "EASYLINK " + added + " cannot join HomeWifi";
        SetupFlow.runUntil(10000, () -> speakers.printed(heard));

        activity.findViewById(R.id.cancel).performClick();
        AppHost.idle();
        // With cancelAsUserCancel set, Cancel opens CancelFragment and its texts.
        assertTrue(SetupFlow.step(activity) instanceof CancelFragment);
        assertTrue(Screens.texts(activity).contains("Setup cancelled"));
        assertTrue(Screens.texts(activity).contains("You can add your speaker at any time. Start again."));
        // After 1.5 s for frames already under way, the count must hold steady for 4 s more.
        SetupFlow.run(1500);
        int afterCancel = speakers.count(heard);
        SetupFlow.run(4000);
        assertEquals(afterCancel, speakers.count(heard));

        // "Connect" starts again at the password step.
        activity.findViewById(R.id.vtxt_connect).performClick();
        // The cancel page's Connect returns to the password step, so a new attempt needs the
        // password again.
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof LinkInputPwdFragment);
    }
}
