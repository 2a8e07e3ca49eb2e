/*
 * Shares one StandIn for two speakers across the subclass's tests. StandIn.speakers returns only
 * after both have printed READY, and the speakers keep running between tests while the app is
 * stopped after each one.
 */
package com.galsaza.host;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the test classes that run against two stand-in speakers, Kitchen on 127.0.0.2 and
 * Bedroom on 127.0.0.3, started once for the class; the app is stopped after each test.
 */
public abstract class WithKitchenAndBedroom {
    protected static StandIn speakers;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        speakers = StandIn.speakers("Kitchen", "Bedroom");
    }

    @AfterClass
    public static void stopSpeakers() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }
}
