/*
 * Pins WiFiStrengthActivity.percent at its ends and band edges: -50 dBm and above give 100, -90
 * and below give 0, and the pairs -50/-51 and -80/-81 mark where the steps between bands fall.
 */
package com.galsaza.view.pagesdevcenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The speaker's signal in dBm as the percentage the Wi-Fi strength screen shows. */
public class WiFiStrengthActivityTest {

    @Test
    public void mapsEachSignalBandAsTheAboutScreenDoes() {
        assertEquals(100, WiFiStrengthActivity.percent(-30));
        assertEquals(100, WiFiStrengthActivity.percent(-50));
        assertEquals(99, WiFiStrengthActivity.percent(-51));
        assertEquals(50, WiFiStrengthActivity.percent(-70));
        assertEquals(24, WiFiStrengthActivity.percent(-80));
        assertEquals(23, WiFiStrengthActivity.percent(-81));
        assertEquals(13, WiFiStrengthActivity.percent(-85));
        assertEquals(0, WiFiStrengthActivity.percent(-90));
        assertEquals(0, WiFiStrengthActivity.percent(-100));
    }
}
