/*
 * Which way the user leaves is decided only by the type of the hosting activity; under any other
 * activity type the click does nothing.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * The secondary button of the login success page leaves the Alexa pages: in the add-speaker flow
 * it closes that flow, in the main pages it goes back to the menu.
 */
final class SecondaryButtonClickListener implements View.OnClickListener {
    final AlexaLoginSuccessFragment fragment;

    SecondaryButtonClickListener(AlexaLoginSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Under LinkDeviceAddActivity the whole add-speaker activity finishes, not just this page.
        // Under MusicContentPagersActivity page 0 is shown and the activity stays.
        if (fragment.getActivity() instanceof LinkDeviceAddActivity) {
            fragment.getActivity().finish();
        } else if (fragment.getActivity() instanceof MusicContentPagersActivity) {
            ((MusicContentPagersActivity) fragment.getActivity()).showPage(0);
        }
    }
}
