/*
 * Walks the app from a fresh start to one speaker's now-playing view, waiting at each step on the
 * app's own state rather than on fixed times, and checks for the app's loading dialog.
 */
package com.galsaza.host;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.galsaza.app.WAApplication;
import com.galsaza.service.DeviceManager2;
import com.galsaza.view.dlg.LoadingDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * The now-playing view as the user reaches it: the main pages, then a speaker chosen on the
 * speaker list, whose play status has come in.
 */
public final class PlayViewHost {

    /**
     * Joins the Wi-Fi, opens the main pages, waits until this many speakers are found, chooses
     * the named one and waits for its play status; returns the now-playing view (the main pages'
     * "sliding up" fragment).
     */
    public static Fragment open(final int speakers, final String name) throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        MusicContentPagersActivity main = MainPages.open();
        // The exact count must be reached within 30 s before the list page is searched.
        AppHost.waitUntil(30000, () -> DeviceManager2.getInstance().size() == speakers);
        // The speaker page redraws its list every 2 s of the main thread's clock.
        AppHost.waitUntil(20000, () -> {
            DeviceScreens.run(500);
            return MainPages.speakerRow(main, name) != null;
        });
        MainPages.selectSpeaker(main, name);
        // currentDevice is checked for null first, so the name and title are read only once a
        // speaker is current; an empty title means its status has not come in.
        MainPages.waitUntil(main, 10000, () -> WAApplication.instance.currentDevice != null
                && name.equals(WAApplication.instance.currentDevice.name)
                && WAApplication.instance.currentDevice.playStatus.currentSong.title.length() > 0);
        // Null if no fragment carries that tag.
        return main.getSupportFragmentManager().findFragmentByTag("sliding up");
    }

    /** Whether the app's "please wait" dialog is up. */
    public static boolean waiting() {
        // getShownDialogs also lists dialogs dismissed since, so isShowing decides.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
