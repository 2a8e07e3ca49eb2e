/*
 * Reaches the My Music page through the source menu and taps one of its rows by title, leaning on
 * SourcePages for the menu tap, the wait for the page and the idling.
 */
package com.galsaza.host;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment2;

/**
 * The My Music page (MyMusicFragment2) as the source menu's "music" row opens it, and its rows.
 */
public final class MyMusicPages {

    private MyMusicPages() {
    }

    /** Taps the source menu's "music" row; returns the My Music page's view. */
    public static View open(FragmentActivity main) throws Exception {
        SourcePages.tapMenu(main, "music");
        return SourcePages.awaitContent(main, MyMusicFragment2.class).getView();
    }

    /** Opens the My Music page from the menu and taps its row of that title. */
    public static void openRow(FragmentActivity main, String title) throws Exception {
        ListView list = (ListView) open(main).findViewById(R.id.vlist);
        // Rows are built from the adapter for every position, not taken from the list's children,
        // so titles below the visible part are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.vtitle);
            if (text != null && title.equals(text.getText().toString())) {
                row.performClick();
                SourcePages.idle();
                return;
            }
        }
        // Reached only when no row's title text equals the title exactly.
        throw new AssertionError("no row " + title + " on the My Music page");
    }
}
