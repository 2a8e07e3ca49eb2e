/*
 * Checks that the speaker list's add button opens LinkDeviceAddActivity on its Wi-Fi password
 * step, and that the step's back control finishes only the set-up. It also checks that entering a
 * password completes EasyLink, so the list grows to two speakers. Robolectric only records the
 * intent of a started activity, so tapAdd takes it from getNextStartedActivity and builds the
 * activity by hand. The controller is kept in setup so closeSetup can close it after the test.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.WithKitchen;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkInputPwdFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow.LinkSuccessFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The speaker list's add-speaker button with Kitchen on the network: the set-up opens at the step
 * the build flags choose (the Wi-Fi password page of EasyLink), and a second speaker is added.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSpeakerButtonTest extends WithKitchen {
    ActivityController<LinkDeviceAddActivity> setup;

    @After
    public void closeSetup() {
        SetupFlow.close(setup);
    }

    /** Taps the add-speaker button and opens the screen it starts (no extra); an earlier one ends. */
    private LinkDeviceAddActivity tapAdd(MusicContentPagersActivity main) {
        // Closes the previous set-up before the next tap, so only one set-up activity is live at a
        // time.
        SetupFlow.close(setup);
        DeviceScreens.speakerPage(main).getView().findViewById(R.id.vadd).performClick();
        setup = Robolectric.buildActivity(LinkDeviceAddActivity.class, shadowOf(AppHost.app()).getNextStartedActivity()).setup();
        // The button starts the set-up with no extras, yet the screen still opens on
        // LinkInputPwdFragment.
        assertNull(setup.getIntent().getExtras());
        AppHost.idle();
        assertTrue(SetupFlow.step(setup.get()) instanceof LinkInputPwdFragment);
        return setup.get();
    }

    @Test
    public void addsASecondSpeakerByEasyLinkAndBackReturnsToTheMainPages() throws Exception {
        // Patio is added to the speakers before the app starts, as the speaker the EasyLink run
        // sets up.
        speakers.addSpeaker("Patio");
        MusicContentPagersActivity main = DeviceScreens.startMainPages(1);

        LinkDeviceAddActivity first = tapAdd(main);
        first.findViewById(R.id.veasy_link_prev).performClick();
        // Back finishes the set-up activity, while the main pages stay open.
        assertTrue(first.isFinishing());
        assertFalse(main.isFinishing());

        LinkDeviceAddActivity second = tapAdd(main);
        SetupFlow.enterPassword(second, "secret123");
        // Set-up gets up to 40 s to reach LinkSuccessFragment. Then each check runs the screens
        // for 500 ms so the list can refresh, until it shows two rows or 20 s pass.
        SetupFlow.runUntil(40000, () -> SetupFlow.step(second) instanceof LinkSuccessFragment);
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(500);
            return DeviceScreens.rows(main).size() == 2;
        });
        // Both speakers must be listed by name, not just counted.
        DeviceScreens.row(main, "Kitchen");
        DeviceScreens.row(main, "Patio");
    }
}
