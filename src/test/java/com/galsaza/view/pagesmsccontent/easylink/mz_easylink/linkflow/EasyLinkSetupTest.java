/*
 * Runs successful EasyLink setups end to end. linkSpeaker adds a speaker to the StandIn, puts the
 * phone on the chosen network, opens the add-speaker screen, types the password through
 * SetupFlow.sendPassword and waits for LinkSuccessFragment. The tests then check the speaker's
 * JOINED and stop lines, the device in DeviceManager2, the saved password, the voice sign-in page
 * and its skip, and the rename of a factory-named speaker. A further test covers a network name
 * and password beyond ASCII. endSetup closes the screen, stops the added speaker and stops the app
 * after each test.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.PhoneWifi;
import com.galsaza.host.Screens;
import com.galsaza.host.SetupFlow;
import com.galsaza.host.StandIn;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.DeviceManager2;
import com.galsaza.storage.WifiPasswordStore;
import com.galsaza.view.pagesdevcenter.AliasSettingActivity;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a speaker by EasyLink from the add-speaker screen the app opens after its start, and
 * what follows the success page: the voice sign-in offer and the rename of a speaker that still
 * has its factory name. The stand-in's speakers wait for setup and hear the app's EasyLink frame
 * (its run needs the route of 239.0.0.0/8 over the loopback interface, README); the phone is on
 * "HomeWifi", whose password the stand-in knows ("secret123").
 */
@RunWith(RobolectricTestRunner.class)
public class EasyLinkSetupTest {
    static StandIn speakers;

    ActivityController<LinkDeviceAddActivity> screen;
    /**
     * Starts at -1 in every test; endSetup only stops a speaker once linkSpeaker has set this.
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
        SetupFlow.close(screen);
        if (added >= 0) {
            speakers.send("stop " + added);
        }
        AppHost.stopApp();
    }

    /** Runs the EasyLink setup of a new speaker with this name up to the success page. */
    private LinkDeviceAddActivity linkSpeaker(String name) throws Exception {
        // Uses the home network and the password the StandIn knows for it, so the speaker can
        // join.
        return linkSpeaker(name, "HomeWifi", "secret123");
    }

    private LinkDeviceAddActivity linkSpeaker(String name, String network, String password) throws Exception {
        // The speaker is added before the screen opens, so it is already waiting when the frames
        // start.
        added = speakers.addSpeaker(name);
        AppHost.joinWifi(AppHost.PHONE_IP);
        // joinWifi gives the phone its address; PhoneWifi.join then sets the network the phone is
        // on, whose name the setup carries.
        PhoneWifi.join(network);
        AppHost.startRequestedServices();
        screen = SetupFlow.open("home oncreated");
        final LinkDeviceAddActivity activity = screen.get();
        SetupFlow.sendPassword(activity, password);
        // 40 s covers the frames, the speaker's join and the app finding it on the network.
        SetupFlow.runUntil(40000, () -> SetupFlow.step(activity) instanceof LinkSuccessFragment);
        return activity;
    }

    @Test
    public void addsASpeakerByEasyLink() throws Exception {
        LinkDeviceAddActivity activity = linkSpeaker("Patio");

        String ip = speakers.ip(added);
        // With a limit of 0, the JOINED line naming the speaker's ip and HomeWifi must already be
        // logged by the time the success page shows.
        assertEquals("JOINED " + added + " " + ip + " HomeWifi", speakers.await("JOINED " + added + " ", 0));
        // After success the app sends the speaker EasyLinkResponseStop; the CMD line must appear
        // within 5 s.
        speakers.await("CMD " + ip + " EasyLinkResponseStop", 5000);
        DeviceInfo patio = DeviceManager2.getInstance().getDevice(speakers.uuid(added));
        assertEquals("Patio", patio.name);
        assertEquals(ip, patio.ip);
        // The signal line fills in after the page shows, so it is waited for rather than checked
        // at once.
        SetupFlow.runUntil(5000, () -> Screens.texts(activity).contains("Wi-Fi signal strength: 100%"));
        assertTrue(Screens.texts(activity).contains("Your speaker is now connected to HomeWifi."));
        // The password is kept for the network, for the next setup.
        String ssid = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        // The store is read with the SSID exactly as WifiManager reports it, quotes or not, so the
        // key must match what the app saved under.
        assertEquals("secret123", new WifiPasswordStore(activity).getPassword(ssid));
    }

    @Test
    public void offersTheVoiceSignInAfterSetupAndSkipClosesTheScreen() throws Exception {
        LinkDeviceAddActivity activity = linkSpeaker("Den");

        // For a speaker with a name of its own, Next leads to the voice sign-in offer, and the app
        // asks the speaker for its user info over SOAP.
        activity.findViewById(R.id.btn_connect_success_next).performClick();
        SetupFlow.runUntil(10000, () -> SetupFlow.step(activity) instanceof AlexaReadyInfoFragment);
        speakers.await("SOAP " + speakers.ip(added) + " GetUserInfo", 5000);
        assertTrue(Screens.texts(activity).contains("Den"));
        assertTrue(Screens.texts(activity).contains("Sign in with Amazon"));

        activity.findViewById(R.id.vbtn_next).performClick();
        // Skip finishes the whole add-speaker screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renamesASpeakerThatStillHasItsFactoryName() throws Exception {
        // nextApName gives the name a speaker has from the factory, so Next opens
        // AliasSettingActivity for a result instead of the sign-in offer.
        LinkDeviceAddActivity activity = linkSpeaker(speakers.nextApName());
        String ip = speakers.ip(added);

        activity.findViewById(R.id.btn_connect_success_next).performClick();
        Intent rename = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AliasSettingActivity.class.getName(), rename.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds AliasSettingActivity
        // itself from that same intent.
        Activity alias = Robolectric.buildActivity(AliasSettingActivity.class, rename).setup().get();
        EditText name = (EditText) alias.findViewById(R.id.vname);

        // The name has 38 characters, beyond the 1 to 32 allowed, so the toast shows and the page
        // stays open.
        name.setText("A name far longer than a speaker keeps");
        alias.findViewById(R.id.vconfirm).performClick();
        AppHost.idle();
        assertEquals("Invalid input: a name has 1 to 32 characters",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.vtoast_msg)).getText().toString());

        name.setText("Garden");
        alias.findViewById(R.id.vconfirm).performClick();
        SetupFlow.runUntil(5000, () -> alias.isFinishing());
        speakers.await("CMD " + ip + " setGroupName:Garden", 5000);
        // Exactly one setGroupName: the rejected long name was never sent.
        assertEquals(1, speakers.count("CMD " + ip + " setGroupName"));
        // The setup goes on to the voice sign-in offer, the speaker having Alexa.
        shadowOf(activity).receiveResult(rename, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
        // The rename page's result is passed to the setup screen by hand, after which the flow
        // must go on to the sign-in page showing the new name.
        SetupFlow.runUntil(10000, () -> SetupFlow.step(activity) instanceof AlexaReadyInfoFragment);
        assertTrue(Screens.texts(activity).contains("Garden"));
    }

    @Test
    public void sendsANetworkNameAndPasswordBeyondAscii() throws Exception {
        // Bytes of 0x80 and above travel in the frame and in its checksum as well.
        speakers.send("networks HomeWifi=secret123=85,Café Ünïcode=pässwört 1=70");
        // The StandIn gets a second network whose name and password are beyond ASCII. HomeWifi
        // stays in the list with its password, because the StandIn is shared by the class and
        // other tests still join HomeWifi.
        linkSpeaker("Porch", "Café Ünïcode", "pässwört 1");

        assertTrue(speakers.printed("JOINED " + added + " "));
        // Joining is not enough: no "cannot join" line may appear either, so no frame the speaker
        // heard was rejected.
        assertFalse(speakers.printed("EASYLINK " + added + " cannot join"));
    }
}
