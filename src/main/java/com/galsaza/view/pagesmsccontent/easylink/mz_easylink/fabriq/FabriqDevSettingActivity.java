package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.fabriq;

import android.support.v4.app.FragmentActivity;

/**
 * The device settings screen of the Fabriq speakers. The Alexa pages it hosts close it when they
 * are done.
 */
public class FabriqDevSettingActivity extends FragmentActivity {
}
