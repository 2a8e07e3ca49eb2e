/*
 * Drives direct connect end to end under Robolectric. A StandIn process plays the speakers, and
 * AppHost, PhoneWifi and SetupFlow move the phone between networks and step the screen. The single
 * test sets the flag and opens the add-speaker screen. It plays the user's trip to the system
 * settings by pausing the screen, adding an access-point speaker and joining its network, then
 * resuming. It then checks the network list, the password length rule, the exact connect command
 * the speaker logs, and the success page once the phone is back on its own address.
 */
package com.galsaza.view.pagesmsccontent.easylink.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.PhoneWifi;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.alexa.AlexaLinkSuccessFragment;
import com.galsaza.view.pagesmsccontent.easylink.alexa.EasyLinkFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import config.AppFlags;

/**
 * Direct connect (AppFlags.directMode), in the pages of Android 8 and later that this SDK picks:
 * the user joins the speaker's own Wi-Fi in the system settings, picks the home network among
 * those the speaker sees and gives its password; the speaker joins it, and once the phone is back
 * on the home network the app shows the speaker added.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectConnectTest {
    /**
     * Shared by the whole class: started once in startSpeakers and closed once in stopSpeakers, so
     * a test never closes it.
     */
    static StandIn speakers;

    /**
     * Kept as a field so endSetup can close the screen even when an assertion fails partway.
     */
    ActivityController<LinkDeviceAddActivity> screen;
    /**
     * JUnit makes a new instance for each test, so this is -1 at each start. The test stores the
     * StandIn index as soon as addSpeaker returns, because endSetup only sends a stop for a value
     * of 0 or more.
     */
    int added = -1;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // No speaker is on the network: the search page would close as soon as it found one.
        speakers = StandIn.start("--names", "Kitchen");
        // Speaker 0 is the default one; waiting up to 10 s for its STOPPED line ensures it is gone
        // before any screen opens.
        speakers.send("stop 0");
        speakers.await("STOPPED 0 ", 10000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void endSetup() throws Exception {
        // The flag is static, so it is put back here whether the test passed or failed.
        AppFlags.directMode = false;
        SetupFlow.close(screen);
        if (added >= 0) {
            speakers.send("stop " + added);
        }
        AppHost.stopApp();
    }

    /**
     * Asks the adapter for a fresh row with no view to reuse, so the row can be read or clicked
     * without relying on the ListView's own child views.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addsASpeakerByDirectConnect() throws Exception {
        AppFlags.directMode = true;
        // The phone starts on its usual address; the same call brings it back after the speaker
        // has joined.
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        screen = SetupFlow.open("home oncreated");
        final LinkDeviceAddActivity activity = screen.get();

        activity.findViewById(R.id.veasy_link_next).performClick();
        // Each click is followed by AppHost.idle, so the page change it posts has run before
        // SetupFlow.step is checked.
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof DirectSelectDeviceFragment);
        assertTrue(Screens.texts(activity).contains("Please connect to your new speaker's Wi-Fi."));

        // The user joins the speaker's own network in the system settings and comes back.
        activity.findViewById(R.id.btn_dev_wifi_setting).performClick();
        // The button only fires the system Wi-Fi settings intent, which Robolectric records
        // without opening anything; the lines below play what the user would do there.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // Pausing before the network change and resuming after it mirrors the user leaving for the
        // settings. The speaker is added under the next access-point name with the ":ap" suffix,
        // and the phone joins that network while the screen is away.
        screen.pause();
        String ap = speakers.nextApName();
        added = speakers.addSpeaker(ap + ":ap");
        String ip = speakers.ip(added);
        PhoneWifi.join(ap);
        screen.resume();
        // Waits up to 20 s, since both the move to EasyLinkFragment and the filling of its list
        // from the speaker happen after resume, not at once.
        SetupFlow.runUntil(20000, () -> SetupFlow.step(activity) instanceof EasyLinkFragment
                && ((ListView) activity.findViewById(R.id.vlist)).getAdapter().getCount() > 0);

        // The networks the speaker sees; the home network needs a password of 5 characters at least.
        ListView list = (ListView) activity.findViewById(R.id.vlist);
        // Two networks in a fixed order; row 0, HomeWifi, is the one clicked below.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("HomeWifi", ((TextView) row(list, 0).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals("CoffeeShop", ((TextView) row(list, 1).findViewById(R.id.wifi_name)).getText().toString());
        list.performItemClick(row(list, 0), 0, 0);
        AppHost.idle();
        EditText password = (EditText) activity.findViewById(R.id.input_password);
        // "abc" has 3 characters, below the minimum of 5, so a toast is expected and the step must
        // stay on EasyLinkFragment.
        password.setText("abc");
        activity.findViewById(R.id.setting_pwd).performClick();
        AppHost.idle();
        assertEquals("The password must have at least 5 characters.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vtoast_msg)).getText().toString());
        assertTrue(SetupFlow.step(activity) instanceof EasyLinkFragment);

        password.setText("secret123");
        activity.findViewById(R.id.setting_pwd).performClick();
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof DirectAlmostDoneFragment);
        // The speaker's log must show this exact wlanConnectApEx command from its ip within 10 s,
        // followed by its JOINED line naming HomeWifi.
        speakers.await("CMD " + ip + " wlanConnectApEx:ssid=486F6D6557696669:ch=1:auth=WPA2PSK:encry=AES"
                + ":pwd=736563726574313233:chext=1", 10000);
        speakers.await("JOINED " + added + " " + ip + " HomeWifi", 10000);

        // The phone goes back to the home network and the speaker is there.
        AppHost.joinWifi(AppHost.PHONE_IP);
        // The success page only comes after the phone is back on the home network, where the app
        // can reach the speaker again.
        SetupFlow.runUntil(20000, () -> SetupFlow.step(activity) instanceof AlexaLinkSuccessFragment);
        assertTrue(Screens.texts(activity).contains("Your speaker is now connected to HomeWifi."));
        // Exactly one connect command: the refused short password sent none, and the app did not
        // repeat the good one.
        assertEquals(1, speakers.count("CMD " + ip + " wlanConnectApEx"));
    }
}
