/*
 * Walks the speaker-setup screen under Robolectric through the access-point path, against a
 * StandIn process that plays the speakers and prints lines the tests wait for. openNetworkList
 * carries every test from the opening page to the speaker's list of networks. On the way it
 * records in `added` the speaker it created and leaves in `screen` the controller that endSetup
 * closes. endSetup restores the shortened EasyLink limit, closes the screen, stops the added
 * speaker and stops the app, so each test starts from the same state. The StandIn process itself
 * lives for the whole class.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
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
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.TimeoutConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a speaker through its own access point, as the app offers it after a failed EasyLink:
 * the user joins the speaker's Wi-Fi in the system settings and comes back, picks the home
 * network among those the speaker sees and gives its password; the speaker joins it and the
 * phone, back on the home network, finds it there.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftApSetupTest {
    /** The code's EasyLink time limit, which a test shortens. */
    static final long CODE_LIMIT = TimeoutConfig.shortTimeoutMillis;
    /**
     * Shared by every test: started once before the class and closed after it.
     */
    static StandIn speakers;

    /**
     * Stays null until openNetworkList opens the screen; endSetup hands it to SetupFlow.close
     * either way.
     */
    ActivityController<LinkDeviceAddActivity> screen;
    /**
     * Index of the speaker this test added, or -1 for none. JUnit makes a new instance per test,
     * so each test starts at -1 and endSetup sends no stop unless addSpeaker ran.
     */
    int added = -1;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        // The class starts with one speaker, index 0, which is stopped at once, so that the
        // EasyLink round in openNetworkList finds no speaker and ends on the failure page.
        speakers = StandIn.start("--names", "Kitchen");
        speakers.send("stop 0");
        // Waits up to 10 000 ms for the process to confirm the stop before any test runs.
        speakers.await("STOPPED 0 ", 10000);
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void endSetup() throws Exception {
        // Restored first because TimeoutConfig.shortTimeoutMillis is static; a shortened value
        // left behind would carry into every later test in the same JVM.
        TimeoutConfig.shortTimeoutMillis = CODE_LIMIT;
        SetupFlow.close(screen);
        // Only a test that got as far as addSpeaker has a speaker to stop; speaker 0 was already
        // stopped in startSpeakers.
        if (added >= 0) {
            speakers.send("stop " + added);
        }
        // The app is stopped last, after the screen it hosts and the speaker it talked to are
        // gone.
        AppHost.stopApp();
    }

    /**
     * From the start to the speaker's list of networks: EasyLink fails (no speaker hears it; the
     * code's 30 s limit is 2 s here), "Retry" leads to the access-point page, and the phone joins
     * the speaker's own network meanwhile.
     */
    private LinkDeviceAddActivity openNetworkList() throws Exception {
        // Shortened before the screen opens, so the EasyLink attempt that the password starts can
        // time out well inside the 15 000 ms wait below.
        TimeoutConfig.shortTimeoutMillis = 2000;
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        // Kept in the field at once, so endSetup can close the screen even if an assertion further
        // down fails.
        screen = SetupFlow.open("home oncreated");
        final LinkDeviceAddActivity activity = screen.get();
        // Giving the password starts EasyLink; with speaker 0 stopped nothing answers, so the flow
        // must end on LinkFailedFragment.
        SetupFlow.sendPassword(activity, "secret123");
        SetupFlow.runUntil(15000, () -> SetupFlow.step(activity) instanceof LinkFailedFragment);
        // The retry link leads away from EasyLink to the access-point page, which the assertion
        // after idle checks.
        activity.findViewById(R.id.vtxt_connect).performClick();
        // Lets the posted fragment change run before the current step is read.
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof WifiSettingFragment);

        activity.findViewById(R.id.btn_dev_wifi_setting).performClick();
        // The button only sends the system Wi-Fi settings intent; Robolectric records it as the
        // next started activity instead of opening anything.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // Pausing stands for the user leaving for the settings. The speaker is added and joined
        // while the screen is paused, so that on resume the phone is already on the speaker's
        // network.
        screen.pause();
        String ap = speakers.nextApName();
        // addSpeaker returns the index kept in `added`, used later for stop commands and for ip().
        added = speakers.addSpeaker(ap + ":ap");
        PhoneWifi.join(ap);
        screen.resume();
        // Waits for both the page and its list adapter; the page can show before the speaker's
        // networks arrive, and row() needs a non-null adapter.
        SetupFlow.runUntil(20000, () -> SetupFlow.step(activity) instanceof LinkConnectNetworkFragment
                && ((ListView) activity.findViewById(R.id.vlist)).getAdapter() != null);
        // The wait begun when the page first showed (phone still at home) does not show it again.
        Fragment networks = SetupFlow.step(activity);
        // 2 500 ms is longer than the shortened 2 000 ms limit, so a timer left from the page's
        // first showing would have fired by now.
        SetupFlow.run(2500);
        // assertSame, not instanceof: a freshly shown LinkConnectNetworkFragment would also pass a
        // type check.
        assertSame(networks, SetupFlow.step(activity));
        return activity;
    }

    private static View row(ListView list, int position) {
        // Builds the row anew from the adapter with no view to reuse, so it reflects the data even
        // if the ListView has not laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addsASpeakerThroughItsAccessPoint() throws Exception {
        final LinkDeviceAddActivity activity = openNetworkList();
        // The speaker's address, used to match the CMD and JOINED lines the StandIn process prints
        // for it.
        String ip = speakers.ip(added);

        // The networks the speaker sees, their names decoded and their signal as an icon.
        ListView list = (ListView) activity.findViewById(R.id.vlist);
        // Exactly two networks, read by position; each row's name and the drawable its signal icon
        // was made from are checked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("HomeWifi", ((TextView) row(list, 0).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals(R.drawable.icon_wifi_lock_3,
                shadowOf(row(list, 0).findViewById(R.id.wifi_level).getBackground()).getCreatedFromResId());
        assertEquals("CoffeeShop", ((TextView) row(list, 1).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals(R.drawable.icon_wifi_open_2,
                shadowOf(row(list, 1).findViewById(R.id.wifi_level).getBackground()).getCreatedFromResId());

        // Picking row 0 chooses the first network for the password step.
        list.performItemClick(row(list, 0), 0, 0);
        EditText password = (EditText) activity.findViewById(R.id.input_password);
        // Three characters, under the five-character minimum the toast names, so the page must
        // stay on LinkConnectNetworkFragment.
        password.setText("abc");
        activity.findViewById(R.id.setting_pwd).performClick();
        // Lets the toast be posted before it is read.
        AppHost.idle();
        assertEquals("The password must have at least 5 characters.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vtoast_msg)).getText().toString());
        assertTrue(SetupFlow.step(activity) instanceof LinkConnectNetworkFragment);

        password.setText("secret123");
        // Nine characters pass the minimum, so this time the flow moves on to
        // NetworkConfigFragment.
        activity.findViewById(R.id.setting_pwd).performClick();
        AppHost.idle();
        assertTrue(SetupFlow.step(activity) instanceof NetworkConfigFragment);
        // Waits up to 10 s for the connect command at the speaker's address; its authentication
        // and cipher fields must match the network picked from the list.
        speakers.await("CMD " + ip + " wlanConnectApEx:ssid=486F6D6557696669:ch=1:auth=WPA2PSK:encry=AES"
                + ":pwd=736563726574313233:chext=1", 10000);
        // JOINED is printed once the added speaker is on the chosen network.
        speakers.await("JOINED " + added + " " + ip + " HomeWifi", 10000);
        // Exactly one connect command: a repeated tap or resend would leave a count above 1.
        assertEquals(1, speakers.count("CMD " + ip + " wlanConnectApEx"));

        // The phone goes back to the home network and finds the speaker there.
        AppHost.joinWifi(AppHost.PHONE_IP);
        // The same fragment carries both outcomes (the failure test below waits for it too), so
        // the text check that follows is what tells success.
        SetupFlow.runUntil(20000, () -> SetupFlow.step(activity) instanceof FailedConnectFragment);
        SetupFlow.runUntil(5000, () -> Screens.texts(activity).contains("Your speaker is now connected to your Wi-Fi network."));
        assertTrue(Screens.texts(activity).contains("Speaker added"));
        // It still has its factory name: the rename follows.
        SetupFlow.runUntil(5000, () -> activity.isFinishing());
        // The activity finishes itself and starts AliasSettingActivity for the rename.
        assertEquals(AliasSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheFailurePageAndItsHelpWhenTheSpeakerIsLost() throws Exception {
        final LinkDeviceAddActivity activity = openNetworkList();
        ListView list = (ListView) activity.findViewById(R.id.vlist);
        // Picks the first network, as in the success path.
        list.performItemClick(row(list, 0), 0, 0);
        ((EditText) activity.findViewById(R.id.input_password)).setText("secret123");
        // The phone has lost the speaker's network before it sends the password.
        speakers.send("stop " + added);
        // The stop is confirmed before the tap, so the password is never delivered to the speaker.
        speakers.await("STOPPED " + added + " ", 10000);

        activity.findViewById(R.id.setting_pwd).performClick();
        // A longer wait than elsewhere: the failure text naming the network shows only after the
        // app gives up on the lost speaker.
        SetupFlow.runUntil(30000, () -> SetupFlow.step(activity) instanceof FailedConnectFragment
                && Screens.texts(activity).contains("Could not connect to HomeWifi. Please try again."));
        // The page's heading, besides the message naming the network.
        assertTrue(Screens.texts(activity).contains("CONNECTION FAILED"));

        activity.findViewById(R.id.help).performClick();
        AppHost.idle();
        // The help link opens HelpFragment inside the same flow.
        assertTrue(SetupFlow.step(activity) instanceof HelpFragment);
        // The speaker's signal as it last reported it (-45 dBm) stands in the help text.
        assertTrue(Screens.texts(activity).contains("The Wi-Fi signal at your speaker is 100%. Move it closer to your router."));
    }
}
