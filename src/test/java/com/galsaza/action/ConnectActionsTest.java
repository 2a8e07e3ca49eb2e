/*
 * Starts the speakers once for the class, adds one more speaker with the "ap" suffix, and checks
 * that ConnectActions.connectAp sends an open network's settings, reports OK and leads to a join.
 * The speakers stay up for the whole class, while AppHost.stopApp runs after every test.
 */
package com.galsaza.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.host.StandIn;
import com.galsaza.model.ApInfo;
import com.galsaza.network.HttpResponseHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Handing a speaker on its own access point the network to join (wlanConnectApEx), for an open
 * network: the access-point setup test covers a network with a password.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectActionsTest {
    static StandIn speakers;
    static String ip;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.start("--names", "Kitchen");
        // ip is the address of that added speaker, and the test sends its command there.
        ip = speakers.ip(speakers.addSpeaker("Porch:ap"));
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    @Test
    public void sendsAnOpenNetworkWithoutPassword() throws Exception {
        ApInfo coffeeShop = new ApInfo();
        coffeeShop.ssid = "436F6666656553686F70";
        coffeeShop.channel = 6;
        coffeeShop.auth = "NONE";
        coffeeShop.encry = "NONE";
        final List<String> replies = new ArrayList<String>();

        // The password given here must not be sent: the expected command has an empty pwd, and
        // auth NONE goes out as OPEN.
        ConnectActions.connectAp(ip, coffeeShop, "not sent", new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                replies.add(content);
            }

            @Override
            public void onFailure(Throwable error) {
                replies.add("failure " + error);
            }
        });
        // Waits up to 10000 ms for either callback; a failure would appear as "failure ..." in the
        // assertion below.
        AppHost.waitUntil(10000, () -> !replies.isEmpty());

        assertEquals("[OK]", replies.toString());
        speakers.await("CMD " + ip + " wlanConnectApEx:ssid=436F6666656553686F70:ch=6:auth=OPEN:encry=NONE:pwd=:chext=1", 5000);
        // After the command, the speaker must report joining the network within ten seconds.
        speakers.await("JOINED 1 " + ip + " CoffeeShop", 10000);
    }
}
