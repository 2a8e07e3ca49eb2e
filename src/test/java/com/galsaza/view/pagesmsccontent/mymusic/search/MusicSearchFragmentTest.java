/*
 * Tests the search over the phone's music. It is opened either from the phone music page's vmore
 * button or from the main menu's search, and fed keywords through type(). type() sets the text and
 * runs the main thread until either the result body or the empty view shows. titles() then reads
 * each section's rows by vtitle. The setup and teardown match the local music tests: Wi-Fi joined
 * and database reopened before each test, app work stopped after it.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
import com.galsaza.view.pagesmsccontent.mymusic.local.LocalMusicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search over the phone's music (the search button of the My Music page's phone music) as the
 * user types: each keyword searches the whole library
 * again, a section previews three matches with "more" for the rest, and no match shows the empty
 * view.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchFragmentTest {

    @Before
    public void newInstall() throws Exception {
        AppHost.joinWifi(AppHost.PHONE_IP);
        AppDatabase.reopen();
    }

    @After
    public void endApp() throws Exception {
        // Stops the app's timers, services and device lists so none of them carry into the next
        // test.
        AppHost.stopApp();
        EventBus.getInstance().deleteObservers();
        AppDatabase.forget();
    }

    @Test
    public void eachKeywordSearchesTheWholeLibrary() throws Exception {
        PhoneMusic.install(
                new String[] {"Sunrise Drive", "Ann Arbor", "Open Road", "Music", "150"},
                new String[] {"Sundown", "Bo", "Sun Tracks", "Music", "150"},
                new String[] {"Sunday", "Bo", "Sun Tracks", "Music", "150"},
                new String[] {"Sunflower", "Sunny Lee", "Fields", "Music", "150"},
                new String[] {"Blue Morning", "Ann Arbor", "Sky Songs", "Music", "185"});
        MusicContentPagersActivity main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        MyMusicPages.openRow(main, "Phone Music");
        SourcePages.awaitContent(main, LocalMusicFragment.class).getView().findViewById(R.id.vmore).performClick();
        // The search page replaces the phone music page as the content.
        View page = SourcePages.awaitContent(main, MusicSearchFragment.class).getView();

        type(page, "sun");
        // "sun" matches four of the five songs. The section previews three of them, and "more"
        // stays visible for the fourth, "Sunrise Drive".
        assertEquals(Arrays.asList("Sunday", "Sundown", "Sunflower"), titles(page, R.id.list_view_song));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_song_more).getVisibility());
        // Only "Sunny Lee" matches among the artists; "Ann Arbor" and "Bo" do not contain "sun".
        assertEquals(Arrays.asList("Sunny Lee"), titles(page, R.id.list_view_artist));
        assertEquals(Arrays.asList("Sun Tracks"), titles(page, R.id.list_view_album));

        // The next keyword's search reads the whole library off the main thread; the preview
        // shown until its results come keeps its own songs.
        MusicSearchFragment search = SourcePages.awaitContent(main, MusicSearchFragment.class);
        ((EditText) page.findViewById(R.id.et_input)).setText("sund");
        // Thread.sleep does not run the main looper, so anything the search posts to the main
        // thread stays queued. The loop only waits for the background read to hold all five songs,
        // and gives up after 10 s.
        for (long end = System.currentTimeMillis() + 10000; search.songResults.size() != 5
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Nothing has been posted to the views yet, so the preview still shows the "sun" results.
        assertEquals(Arrays.asList("Sunday", "Sundown", "Sunflower"), titles(page, R.id.list_view_song));
        type(page, "sund");
        assertEquals(Arrays.asList("Sunday", "Sundown"), titles(page, R.id.list_view_song));
        // "sund" leaves only two songs, within the three-row preview, so "more" is gone.
        assertEquals(View.GONE, page.findViewById(R.id.tv_song_more).getVisibility());
        type(page, "sun");
        assertEquals(Arrays.asList("Sun Tracks"), titles(page, R.id.list_view_album));

        // No song, artist or album contains "zzz", so the body hides and the empty text shows.
        type(page, "zzz");
        assertEquals(View.GONE, page.findViewById(R.id.vbody).getVisibility());
        assertEquals("No songs, artists or albums found",
                ((TextView) page.findViewById(R.id.emtpy_textview)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.emtpy_textview).getVisibility());
    }

    @Test
    public void aMediaStoreGivingNoCursorShowsTheEmptyView() throws Exception {
        PhoneMusic.installGivingNoCursor();
        MusicContentPagersActivity main = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        SourcePages.tapMenu(main, "search");
        View page = SourcePages.awaitContent(main, MusicSearchFragment.class).getView();
        // Tapping the search box brings up the input field that type() writes into.
        page.findViewById(R.id.vsearch_box).performClick();

        type(page, "sun");
        assertEquals(View.GONE, page.findViewById(R.id.vbody).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.emtpy_textview).getVisibility());
    }

    /** Types the keyword into the search field and waits for its search to end. */
    static void type(final View page, String keyword) throws Exception {
        ((EditText) page.findViewById(R.id.et_input)).setText(keyword);
        // Runs what setting the text queued on the main thread, so that the search has started
        // before the wait below.
        SourcePages.idle();
        // Either view showing means the search has ended; whether it found anything is checked by
        // the caller.
        SourcePages.waitUntil(10000, () -> page.findViewById(R.id.vbody).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.emtpy_textview).getVisibility() == View.VISIBLE);
        SourcePages.pass(200);
    }

    /** The titles a result section shows. */
    static List<String> titles(View page, int listId) {
        ListView list = (ListView) page.findViewById(listId);
        List<String> titles = new ArrayList<String>();
        // A hidden section, or one that has no adapter yet, counts as showing no titles.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return titles;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.vtitle)).getText().toString());
        }
        return titles;
    }
}
