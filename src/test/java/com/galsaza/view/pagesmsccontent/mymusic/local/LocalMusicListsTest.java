/*
 * Drives the phone's music page the way a user reaches it, from the main pages through the My
 * Music page's "Phone Music" row, over songs installed beforehand with PhoneMusic.install. Each
 * song is an array of title, artist, album, folder and one more number, and the tabs' rows are
 * checked as flat strings. Before each test the phone joins Wi-Fi, the database is reopened and
 * the pinyin cache is emptied; after it, the app's background work is stopped. open() stores the
 * main activity in main, which a test later reads again to await a folder's page. rows(), titles()
 * and row() build every adapter row afresh, so rows scrolled out of view count too.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.AppDatabase;
import com.galsaza.host.AppHost;
import com.galsaza.host.MyMusicPages;
import com.galsaza.host.PhoneMusic;
import com.galsaza.host.SourcePages;
import com.galsaza.model.event.EventBus;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's music page, opened from the menu's My Music page: how each tab orders its rows and
 * heads them with index letters (a name's first letter, in pinyin for Chinese characters, "#" for
 * anything else), the side bar's jump to a letter, folders of one name in two places, and a media
 * store that gives no cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicListsTest {
    MusicContentPagersActivity main;

    @Before
    public void newInstall() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppDatabase.reopen();
        // The cache is static and would otherwise carry letters worked out for an earlier test's
        // names into this one.
        LocalMusicFragment.pinyinCache.clear();
    }

    @After
    public void endApp() throws Exception {
        // Robolectric builds a new application for each test, but the app's timers, services and
        // device lists would carry over without this.
        AppHost.stopApp();
        EventBus.getInstance().deleteObservers();
        AppDatabase.forget();
    }

    /** The phone's music page, opened from the My Music page's "Phone Music" row. */
    View open() throws Exception {
        main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        MyMusicPages.openRow(main, "Phone Music");
        View view = SourcePages.awaitContent(main, LocalMusicFragment.class).getView();
        // Gives the page 300 ms before its rows are read.
        SourcePages.pass(300);
        return view;
    }

    @Test
    public void eachTabListsItsRowsInOrderUnderIndexLetters() throws Exception {
        // Two names start with Chinese characters, one with a digit and one with a lower-case
        // letter, so every rule for choosing an index letter is used.
        PhoneMusic.install(
                new String[] {"Blue Morning", "Ann Arbor", "Sky Songs", "Music", "185"},
                new String[] {"green fields", "Bo", "Sky Songs", "Music", "200"},
                new String[] {"城市", "Zed", "Night", "Download", "100"},
                new String[] {"7 Seas", "Bo", "Sun Tracks", "Download", "90"},
                new String[] {"Sunrise Drive", "Ann Arbor", "Open Road", "Music", "150"},
                new String[] {"City Lights", "周杰", "Night", "Download", "120"});
        View page = open();
        // A row shows its letter only when it starts a new letter group. "7 Seas" goes under "#",
        // which sorts first. "城市" and "City Lights" share "C", so the second row has no letter.
        assertEquals(Arrays.asList("# | 7 Seas | Bo", "B | Blue Morning | Ann Arbor", "C | 城市 | Zed",
                "City Lights | 周杰", "G | green fields | Bo", "S | Sunrise Drive | Ann Arbor"), rows(page));

        touchSideBar(page, "C");
        assertEquals("C", ((TextView) page.findViewById(R.id.dialog)).getText().toString());
        // Position 2 is the first "C" row: the two rows before it are "#" and "B".
        assertEquals(2, list(page).getSelectedItemPosition());
        touchSideBar(page, "#");
        // "#" is last on the side bar but its rows come first in the list, so the jump lands on
        // position 0.
        assertEquals(0, list(page).getSelectedItemPosition());

        tab(page, R.id.radio_two);
        // Each artist row ends with its song count. "周杰" has no letter because it falls under the
        // "Z" that Zed already opened.
        assertEquals(Arrays.asList("A | Ann Arbor | 2", "B | Bo | 2", "Z | Zed | 1", "周杰 | 1"), rows(page));
        tab(page, R.id.radio_three);
        assertEquals(Arrays.asList("N | Night | 周杰", "O | Open Road | Ann Arbor", "S | Sky Songs | Ann Arbor",
                "Sun Tracks | Bo"), rows(page));
    }

    @Test
    public void aSongWithoutTitleAlbumOrArtistGoesUnderTheHashInEachTab() throws Exception {
        PhoneMusic.install(
                new String[] {"", "", "", "Music", "185"},
                new String[] {"Blue Morning", "Ann Arbor", "Sky Songs", "Music", "200"});
        View page = open();
        // Only the first piece is compared, because texts() drops the song's empty title, album
        // and artist.
        assertEquals("#", rows(page).get(0).split(" \\| ")[0]);
        assertEquals("B | Blue Morning | Ann Arbor", rows(page).get(1));
        tab(page, R.id.radio_two);
        assertEquals("#", rows(page).get(0).split(" \\| ")[0]);
        tab(page, R.id.radio_three);
        assertEquals("#", rows(page).get(0).split(" \\| ")[0]);
    }

    @Test
    public void foldersOfOneNameInTwoPlacesAreToldApart() throws Exception {
        PhoneMusic.install(
                new String[] {"Blue Morning", "Ann Arbor", "Sky Songs", "Music", "185"},
                new String[] {"Green Fields", "Bo", "Sky Songs", "Old/Music", "200"},
                new String[] {"Sunrise Drive", "Ann Arbor", "Open Road", "Music", "150"});
        View page = open();
        tab(page, R.id.radio_four);
        // The folders "Music" and "Old/Music" share one name. The second one listed gets the
        // suffix 1, and each row counts only its own songs (2 and 1).
        assertEquals(Arrays.asList("Music | 2 songs", "Music1 | 1 song"), rows(page));

        // row() matches on vtitle, so the folder row is found by its shown name "Music1".
        row(page, "Music1").performClick();
        View folder = SourcePages.awaitContent(main, FolderFragment.class).getView();
        SourcePages.pass(300);
        assertEquals(Arrays.asList("Green Fields"), titles(folder));
    }

    @Test
    public void aMediaStoreGivingNoCursorCountsNoSongsAndThePageStaysShut() throws Exception {
        PhoneMusic.installGivingNoCursor();
        main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        // The app shows a toast only when 2 s have passed since the last one (on the test's clock,
        // since its start).
        SourcePages.pass(2100);
        MyMusicPages.openRow(main, "Phone Music");
        // The page never opens: the toast appears and the My Music page stays the content, with a
        // count of 0 on the row.
        assertEquals("No songs in this list", SourcePages.lastToast());
        assertTrue(SourcePages.content(main) instanceof MyMusicFragment2);
        assertTrue(rows(SourcePages.content(main).getView()).contains("Phone Music | 0 song"));
    }

    // ---- the user's part ------------------------------------------------------------------------

    static void tab(View page, int id) throws Exception {
        page.findViewById(id).performClick();
        SourcePages.pass(300);
    }

    /** A finger down on the side bar's letter. */
    static void touchSideBar(View page, String letter) {
        View bar = page.findViewById(R.id.sidrbar);
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // Aims at the middle of the letter's slot. The bar is split into 27 equal slots, so "C"
        // (index 2) on a bar 270 px high gives y = 2.5 × 270 / 27 = 25.
        float y = (letters.indexOf(letter) + 0.5f) * bar.getHeight() / letters.length();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        SourcePages.idle();
    }

    static ListView list(View view) {
        // Accepts either the ListView itself or a page that holds one under vlist.
        return view instanceof ListView ? (ListView) view : (ListView) view.findViewById(R.id.vlist);
    }

    /** Each row's visible texts joined by " | ". */
    static List<String> rows(View view) {
        ListView list = list(view);
        List<String> rows = new ArrayList<String>();
        // Passing a null convertView makes the adapter inflate a fresh view for every position, so
        // the count does not depend on how many rows are on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            texts(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    static List<String> titles(View view) {
        ListView list = list(view);
        List<String> titles = new ArrayList<String>();
        // A ListView with headers counts the header positions first, so these are skipped and only
        // songs are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.vtitle)).getText().toString());
        }
        return titles;
    }

    static View row(View view, String title) {
        ListView list = list(view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.vtitle)).getText().toString())) {
                return row;
            }
        }
        // The failure message lists every row, so a misnamed row can be seen at once.
        throw new AssertionError("no row " + title + " in " + rows(view));
    }

    private static void texts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a kind of TextView, so it is excluded here to keep the search field's text
        // out of the rows.
        if (view instanceof TextView && !(view instanceof EditText)) {
            String t = ((TextView) view).getText().toString().trim();
            if (t.length() > 0) {
                texts.add(t);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
