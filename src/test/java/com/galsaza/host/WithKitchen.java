/*
 * Keeps one Kitchen speaker running for a whole subclass through a static field shared by its
 * tests, and stops the app after every test.
 */
package com.galsaza.host;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base of the test classes that run against one stand-in speaker, Kitchen on 127.0.0.2, started
 * once for the class; the app is stopped after each test.
 */
public abstract class WithKitchen {
    /**
     * This is the address StandIn.speakers gives its first speaker.
     */
    protected static final String IP = "127.0.0.2";
    protected static StandIn speakers;

    @BeforeClass
    public static void startSpeaker() throws Exception {
        speakers = StandIn.speakers("Kitchen");
    }

    @AfterClass
    public static void stopSpeaker() {
        speakers.close();
    }

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }
}
