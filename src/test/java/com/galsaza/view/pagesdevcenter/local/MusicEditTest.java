/*
 * Checks how the switches of the source list decide the rows of the source menu, with no speaker
 * involved. menu reads every row of the menu through its adapter. openList taps the menu's "Add
 * more services" row and builds the activity from the intent that tap starts; switchSources and
 * switches use it to change or read the switches, then destroy the list. The menu reflects a
 * change only after the main pages are destroyed and built again, so each switch is followed by a
 * fresh startMainPages before the menu is read.
 */
package com.galsaza.view.pagesdevcenter.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppHost;
import com.galsaza.host.DeviceScreens;
import com.galsaza.host.SourcePages;
import com.galsaza.view.pagesdevcenter.AddMoreServicesActivity;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The list of music sources, opened from the source menu's "Add more services" row: sources
 * switched off there leave the menu, and come back when switched on, once the main pages start
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MusicEditTest {

    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /** The rows of the source menu, as shown. */
    static List<String> menu(MusicContentPagersActivity main) throws Exception {
        final ListView list = (ListView) SourcePages.menu(main).getView().findViewById(R.id.vlist);
        // The menu may fill after setup; waiting up to 5 s for a non-empty adapter avoids reading
        // an empty list.
        AppHost.waitUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Views come from the adapter rather than the list's children, so every position is
            // read even if it is not laid out; each row's texts are joined with single spaces.
            rows.add(String.join(" ", DeviceScreens.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    static ActivityController<MusicContentPagersActivity> startMainPages() {
        return Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
    }

    /** Taps the menu's "Add more services" row and builds the source list it starts. */
    static ActivityController<AddMoreServicesActivity> openList(MusicContentPagersActivity main) throws Exception {
        SourcePages.tapMenu(main, "add_musice_service");
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        // Started intents with no component are skipped until the source list's intent comes up;
        // if none is left, next ends as null.
        while (next != null && next.getComponent() == null) {
            // the main pages' permission request
            next = shadowOf(AppHost.app()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(AddMoreServicesActivity.class, next).setup();
    }

    /** Opens the source list, switches the named sources, and leaves it by its back button. */
    static void switchSources(MusicContentPagersActivity main, String... names) throws Exception {
        ActivityController<AddMoreServicesActivity> edit = openList(main);
        ListView list = (ListView) edit.get().findViewById(R.id.vlist);
        for (String name : names) {
            // rowWith gives a position that is used here as a child index, so the named row must
            // be among the laid-out children counted from the top.
            View row = list.getChildAt(DeviceScreens.rowWith(list, name));
            ((CheckBox) row.findViewById(R.id.vswitch)).performClick();
        }
        edit.get().findViewById(R.id.vback).performClick();
        assertTrue(edit.get().isFinishing());
        // The list's lifecycle is taken to its end before the caller destroys and rebuilds the
        // main pages.
        edit.pause().stop().destroy();
    }

    /** Whether each row of the source list is on, as it shows when opened. */
    static List<String> switches(MusicContentPagersActivity main) throws Exception {
        ActivityController<AddMoreServicesActivity> edit = openList(main);
        ListView list = (ListView) edit.get().findViewById(R.id.vlist);
        List<String> rows = new ArrayList<String>();
        // Only laid-out children are read; each row is reported as its first text plus " on" or "
        // off".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(DeviceScreens.texts(row).get(0) + (((CheckBox) row.findViewById(R.id.vswitch)).isChecked() ? " on" : " off"));
        }
        edit.pause().stop().destroy();
        return rows;
    }

    @Test
    public void theMenuListsTheSourcesSwitchedOn() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppHost.startRequestedServices();
        ActivityController<MusicContentPagersActivity> page = startMainPages();
        assertEquals(Arrays.asList("My Music", "My Favourites", "TuneIn", "Douban FM", "iHeartRadio", "Ximalaya", "Spotify",
                "QingTing FM", "QQ Music", "TIDAL", "Napster", "Add more services"), menu(page.get()));

        // Both sources are switched off, but the menu is read again only after the main pages have
        // been destroyed and started afresh.
        switchSources(page.get(), "Douban FM", "QQ Music");
        page.pause().stop().destroy();
        page = startMainPages();
        assertEquals(Arrays.asList("My Music", "My Favourites", "TuneIn", "iHeartRadio", "Ximalaya", "Spotify",
                "QingTing FM", "TIDAL", "Napster", "Add more services"), menu(page.get()));

        // The source list has four rows and keeps showing a source that is switched off, so it can
        // be turned on again.
        assertEquals(Arrays.asList("Douban FM off", "Ximalaya on", "QingTing FM on", "QQ Music off"), switches(page.get()));
        switchSources(page.get(), "QQ Music");
        page.pause().stop().destroy();
        page = startMainPages();
        // QQ Music returns to its former place, between QingTing FM and TIDAL.
        assertEquals(Arrays.asList("My Music", "My Favourites", "TuneIn", "iHeartRadio", "Ximalaya", "Spotify",
                "QingTing FM", "QQ Music", "TIDAL", "Napster", "Add more services"), menu(page.get()));
    }
}
