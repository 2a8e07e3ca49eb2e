/*
 * JUnit runs WithKitchen's @BeforeClass before this class's and this @AfterClass first, so the
 * speaker starts before the web services and outlives them.
 */
package com.galsaza.host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * WithKitchen and the web services' stand-in (SourcePages.web), started once for the class.
 */
public abstract class WithKitchenAndWeb extends WithKitchen {
    protected static StandIn web;

    @BeforeClass
    public static void startWeb() throws Exception {
        web = SourcePages.web();
    }

    @AfterClass
    public static void stopWeb() {
        web.close();
    }
}
