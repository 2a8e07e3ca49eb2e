/*
 * Reuses the device setup page and only swaps its title and hint; setting them in the constructor
 * works because initViews reads them later.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.KaYo.R;

/**
 * Shown after the sign-in (or the language choice) for speakers of type 0: the speaker's light
 * tells the state of Alexa. Otherwise as the device setup page.
 */
public final class AlexaDeviceStateFragment extends AlexaDeviceSetupFragment {
    public AlexaDeviceStateFragment() {
        super();
        titleRes = R.string.alexa_device_state_title;
        hintRes = R.string.alexa_device_state_hint;
    }
}
