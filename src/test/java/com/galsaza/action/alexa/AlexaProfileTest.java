/*
 * Checks how AlexaProfileCallback turns a speaker's profile reply into sign-in data, and how
 * AlexaActions.parseResult reads the login state. The profile helper passes a reply straight to
 * the callback's onSuccess, so no request is sent, and it captures the ServerConfig the callback
 * reports. Any onFailure fails the test at once. Each test stops the app afterwards.
 */
package com.galsaza.action.alexa;

import static org.junit.Assert.assertEquals;

import com.galsaza.host.AppHost;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.ServerConfig;
import com.galsaza.utils.http.ApiCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The speaker's Alexa profile (getAlexaProfile) as the sign-in reads it, and its report of who is
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlexaProfileTest {

    /** The app Robolectric started for the test stops with it, so its searches reach no later test. */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /**
     * Runs one reply through AlexaProfileCallback synchronously. The one-element array gives the
     * anonymous callback a slot it can write to, and the slot is read right after onSuccess
     * returns. The method returns null if the callback never calls its own onSuccess.
     */
    static ServerConfig profile(String reply) {
        DeviceInfo device = new DeviceInfo();
        // The callback copies this device name into the config's password field, so every case,
        // including the failing ones, must see Kitchen there.
        device.detail.name = "Kitchen";
        final ServerConfig[] got = new ServerConfig[1];
        new AlexaProfileCallback(device, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                got[0] = (ServerConfig) result;
            }

            @Override
            public void onFailure(Exception error) {
                throw new AssertionError(error);
            }
        }).onSuccess(reply);
        return got[0];
    }

    /**
     * Builds a profile that holds all three fields the callback needs. Only the name varies, and
     * the name alone decides which redirect address is chosen.
     */
    static String json(String name) {
        return "{\"name\":\"" + name + "\",\"client_id\":\"cid\",\"client_secret\":\"secret\"}";
    }

    @Test
    public void picksTheRedirectByProfileNameAndNeedsAllThreeFields() {
        ServerConfig config = profile(json("PIKA"));
        assertEquals("PIKA", config.username);
        assertEquals("cid", config.token);
        assertEquals("secret", config.deviceId);
        assertEquals("Kitchen", config.password);
        assertEquals("https://a004.audio-vendor.example/alexa.php", config.serverUrl);
        // The callback maps each profile name to an address through its own table. Edge and
        // KaYo_A31 lead to the same address, so several names can share one.
        assertEquals("https://a011.audio-vendor.example/alexa.php", profile(json("jam_hx_p590")).serverUrl);
        assertEquals("https://a002.audio-vendor.example/alexa.php", profile(json("AudClick")).serverUrl);
        assertEquals("https://a003.audio-vendor.example/alexa.php", profile(json("WB_22")).serverUrl);
        assertEquals("https://a000.audio-vendor.example/alexa.php", profile(json("Edge")).serverUrl);
        assertEquals("https://a000.audio-vendor.example/alexa.php", profile(json("KaYo_A31")).serverUrl);

        // a speaker without Alexa, or a profile missing a field, gives no sign-in data
        for (String reply : new String[] {"unknown command", "Failed", "{\"name\":\"PIKA\",\"client_id\":\"cid\"}", "not json"}) {
            // Error words, text that is not JSON, and a profile without client_secret all still
            // end in onSuccess, with an empty token and deviceId. They never reach onFailure,
            // which would throw here.
            ServerConfig none = profile(reply);
            assertEquals(reply, "", none.token);
            assertEquals(reply, "", none.deviceId);
            assertEquals("Kitchen", none.password);
        }
    }

    @Test
    public void readsWhetherTheSpeakerIsSignedIn() {
        // Only a msg field equal to login counts as signed in. The same word under another key, or
        // a reply that is not JSON, reads as not login.
        assertEquals("login", AlexaActions.parseResult("{\"msg\":\"login\"}").loginState);
        assertEquals("not login", AlexaActions.parseResult("{\"msg\":\"not login\"}").loginState);
        assertEquals("not login", AlexaActions.parseResult("{\"status\":\"login\"}").loginState);
        assertEquals("not login", AlexaActions.parseResult("OK").loginState);
    }
}
