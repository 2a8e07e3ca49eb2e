/*
 * Walks the iHeartRadio pages of MusicContentPagersActivity against what WithKitchenAndWeb
 * provides: a web server answering the iHeartRadio API, with its log in `web`, and a speaker at
 * IP. Most tests first sign the speaker in by handing it a queue that carries a session from the
 * web login, then move through the pages by tapping rows. tapRow and next wait for the content
 * fragment to change and for its list to stop showing the loading text. Rows are read by building
 * each one from its adapter, and effects are checked through the lines the speaker and web sides
 * print.
 */
package com.galsaza.view.pagesmsccontent.iheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.KaYo.R;
import com.galsaza.host.SourcePages;
import com.galsaza.host.WithKitchenAndWeb;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * iHeartRadio from the menu's iHeartRadio row, against the web stand-in's iHeartRadio API and a
 * stand-in speaker that keeps the signed-in user and plays the stations it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class IHeartTest extends WithKitchenAndWeb {
    /**
     * A new activity per test, opened in openMainPages.
     */
    MusicContentPagersActivity main;

    @Before
    public void openMainPages() throws Exception {
        // Opens the main pages with the speaker named Kitchen chosen as the current device.
        main = SourcePages.openWithSpeaker("Kitchen");
    }

    /** Signs the speaker in to iHeartRadio as the app's account page would leave it. */
    static void speakerSignedIn() throws Exception {
        // Logs in on the web side first, because the queue handed to the speaker must carry the
        // profile and session ids from the login's JSON answer.
        JSONObject session = new JSONObject(SourcePages.http("POST", "https://api2.iheart.com/api/v1/account/login",
                "userName=listener%40example.com&password=iheart-pass"));
        // The speaker keeps the sign-in as the ListInfo of a queue named iHeartRadio, made with a
        // PlayQueue CreateQueue action.
        SourcePages.speakerAction(IP, "PlayQueue", "CreateQueue", "QueueContext",
                "<?xml version=\"1.0\"?><PlayList><ListName>iHeartRadio</ListName><ListInfo><SearchUrl>iHeartRadio</SearchUrl>"
                        + "<Login_username>listener@example.com</Login_username><Login_password>iheart-pass</Login_password>"
                        + "<ProfileID>" + session.getString("profileId") + "</ProfileID><SessionID>"
                        + session.getString("sessionId") + "</SessionID></ListInfo></PlayList>");
    }

    static void speakerSignedOut() throws Exception {
        // Signing out drops that queue from the speaker by name.
        SourcePages.speakerAction(IP, "PlayQueue", "LogOutQueue", "QueueName", "iHeartRadio");
    }

    static ListView list(IHeartFragment page) {
        // Reads the page's listView field directly, which the shared package allows.
        return page.listView;
    }

    /** Taps the row of a list page, as the user does, and returns the page it opens. */
    IHeartFragment tapRow(IHeartFragment page, int position) throws Exception {
        ListView list = list(page);
        // Passes the row's view, built fresh from the adapter, with the position used as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(page);
    }

    /** The list page that a tap on the given page opened, once it has loaded. */
    IHeartFragment next(android.support.v4.app.Fragment page) throws Exception {
        // Waits for the content to differ from the tapped page first; otherwise awaitContent could
        // return that same page at once, since it is an IHeartFragment too.
        SourcePages.waitUntil(10000, () -> SourcePages.content(main) != page);
        IHeartFragment next = SourcePages.awaitContent(main, IHeartFragment.class);
        // The empty view shows the loading string until the page's request answers; once it
        // changes, the rows are in.
        SourcePages.waitUntil(10000, () -> !next.emptyView.getText().toString().equals(main.getString(R.string.loading)));
        return next;
    }

    static List<String> titles(ListAdapter adapter, ListView parent) {
        return texts(adapter, parent, R.id.vtitle);
    }

    /** The text of the given view of each row. */
    static List<String> texts(ListAdapter adapter, ListView parent, int id) {
        // Each row is built with no view to reuse; every row must hold a TextView with the id, or
        // the cast and read fail.
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView t = (TextView) adapter.getView(i, null, parent).findViewById(id);
            titles.add(t.getText().toString());
        }
        return titles;
    }

    IHeartFragment openHome() throws Exception {
        // tapMenu returns false when no menu row has the key, so the message names what was
        // missing.
        assertTrue("the menu lists iHeartRadio", SourcePages.tapMenu(main, "IHeartRadio"));
        return SourcePages.awaitContent(main, IHeartFragment.class);
    }

    @Test
    public void browsesGenresCitiesAndForYouAndPlaysAStation() throws Exception {
        speakerSignedIn();
        IHeartFragment home = openHome();
        // Eight rows on the home page. The tests tap row 0 for For You, 1 for genres, 3 for
        // countries, 4 then 0 for the shows and 6 for the user's stations.
        assertEquals(8, list(home).getAdapter().getCount());

        IHeartFragment genres = tapRow(home, 1);
        assertEquals(List.of("Pop", "Rock", "Talk"), titles(list(genres).getAdapter(), list(genres)));
        IHeartFragment rock = tapRow(genres, 1);
        assertEquals(List.of("Fake Rock 101"), titles(list(rock).getAdapter(), list(rock)));
        // Clicks the station's own row view rather than using performItemClick on the list.
        list(rock).getAdapter().getView(0, null, list(rock)).performClick();
        // The speaker prints RADIO with station id 1001 once it is handed the station.
        SourcePages.awaitPrinted(speakers, "RADIO " + IP + " iHeartRadio 1001", 10000);
        // The toast is read only after the speaker's status names the station.
        SourcePages.waitUntil(15000, () -> SourcePages.speakerCommand(IP, "getPlayerStatus").contains("Fake Rock 101"));
        assertEquals("Playing Fake Rock 101", SourcePages.lastToast());

        // Two pops, from the rock list back to the genres and then home, so content(main) is the
        // home page again.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        IHeartFragment countries = tapRow((IHeartFragment) SourcePages.content(main), 3);
        assertEquals(1, list(countries).getAdapter().getCount());
        IHeartFragment cities = tapRow(countries, 0);
        assertEquals(2, list(cities).getAdapter().getCount());
        List<String> cityNames = titles(list(cities).getAdapter(), list(cities));
        assertTrue(cityNames.toString(), cityNames.contains("Example Town, South Region"));
        // The town's row is looked up by title because the order of the two cities is not
        // asserted.
        IHeartFragment town = tapRow(cities, cityNames.indexOf("Example Town, South Region"));
        assertEquals(List.of("Placeholder Talk 103"), titles(list(town).getAdapter(), list(town)));

        // Three pops: from the town's stations back through the cities and countries to home.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        IHeartFragment forYou = tapRow((IHeartFragment) SourcePages.content(main), 0);
        assertEquals(List.of("Fake Rock 101", "The Stand-ins Radio", "Sample Stories"),
                titles(list(forYou).getAdapter(), list(forYou)));
        // the artist's row shows its similar artists, the talk show's its description
        SourcePages.waitUntil(10000, () -> texts(list(forYou).getAdapter(), list(forYou), R.id.vdesc).equals(
                List.of("A made-up rock station", "Quiet Quartet", "Made-up short stories, read aloud")));
    }

    @Test
    public void listsATalkShowsEpisodesFromBrowseAndSearchAndPlaysOne() throws Exception {
        // search signs the speaker in and opens the search page with the words typed.
        IHeartSearchFragment search = search("stories");
        // The fourth tab, the one whose single result here is the talk show.
        search.getView().findViewById(IHeartSearchFragment.TAB_IDS[3]).performClick();
        // The count and the subtitle are checked in the same poll, so a stale result from another
        // tab doesn't pass.
        SourcePages.waitUntil(10000, () -> found(search).getCount() == 1 && "Made-up short stories, read aloud".equals(
                ((TextView) found(search).getView(0, null, null).findViewById(R.id.subtitle)).getText().toString()));
        found(search).getView(0, null, null).performClick();
        // next accepts any Fragment, here the search page, and returns the show's episode list
        // once loaded.
        IHeartFragment found = next(search);
        assertEquals("Sample Stories, episode 1", titles(list(found).getAdapter(), list(found)).get(0));

        // Two pops, from the episodes and the search page back to home; then row 4 and that page's
        // row 0 lead to the shows.
        main.getSupportFragmentManager().popBackStackImmediate();
        main.getSupportFragmentManager().popBackStackImmediate();
        IHeartFragment shows = tapRow(tapRow((IHeartFragment) SourcePages.content(main), 4), 0);
        SourcePages.waitUntil(10000, () -> texts(list(shows).getAdapter(), list(shows), R.id.vdesc).equals(
                List.of("A made-up weekly talk show", "Made-up short stories, read aloud")));
        list(shows).getAdapter().getView(0, null, list(shows)).performClick();
        IHeartFragment episodes = next(shows);
        // The first page of episodes holds 20 rows.
        assertEquals(20, list(episodes).getAdapter().getCount());
        // scrolled to its end, the list asks for the next page
        list(episodes).setSelection(19);
        // 25 is the 20 shown plus 5 from a second request; the next line checks that request asked
        // from offset 20.
        SourcePages.waitUntil(10000, () -> list(episodes).getAdapter().getCount() == 25);
        assertTrue(web.printed("SERVICE iheart show 3001 from 20"));
        list(episodes).getAdapter().getView(24, null, list(episodes)).performClick();
        // Tapping the last, newly loaded row plays episode 25 of show 3001.
        SourcePages.awaitPrinted(speakers, "RADIO " + IP + " iHeartRadio 3001-25 The Placeholder Hour, episode 25", 10000);
    }

    @Test
    public void searchesStationsArtistsSongsAndShows() throws Exception {
        IHeartSearchFragment search = search("the stand");
        // The search request reaches the web side once, before any tab is picked.
        SourcePages.awaitPrinted(web, "SERVICE iheart search the stand", 10000);

        // Expected result counts for tabs 0 to 3; index 1 is the artists tab and 3 the shows tab,
        // as the other steps use them.
        int[] expected = {0, 1, 1, 0};
        for (int tab = 0; tab < 4; tab++) {
            search.getView().findViewById(IHeartSearchFragment.TAB_IDS[tab]).performClick();
            // Each tab shows the loading string until its results are in.
            SourcePages.waitUntil(10000, () -> !search.emptyView.getText().toString().equals(main.getString(R.string.loading)));
            assertEquals(expected[tab], found(search).getCount());
            // An empty tab shows "Nothing found"; a tab with results clears the empty view's text.
            assertEquals(expected[tab] == 0 ? "Nothing found" : "", search.emptyView.getText().toString());
        }
        // the artist's radio is made and played
        search.getView().findViewById(IHeartSearchFragment.TAB_IDS[1]).performClick();
        // Waits on the count because switching back to the tab may reload its list.
        SourcePages.waitUntil(10000, () -> found(search).getCount() == 1);
        assertEquals("The Stand-ins", ((TextView) found(search).getView(0, null, null).findViewById(R.id.title)).getText().toString());
        found(search).getView(0, null, null).performClick();
        // Playing an artist first has the web side create a station; the speaker is then handed
        // that new station's id.
        SourcePages.awaitPrinted(web, "SERVICE iheart createStation custom-artist-2001", 10000);
        SourcePages.awaitPrinted(speakers, "RADIO " + IP + " iHeartRadio custom-artist-2001", 10000);
    }

    @Test
    public void signsInCreatesAUserAndTellsWhenNotSignedIn() throws Exception {
        // Makes sure the speaker holds no iHeartRadio sign-in, so the menu row opens the account
        // page instead of the home list.
        speakerSignedOut();
        assertTrue(SourcePages.tapMenu(main, "IHeartRadio"));
        ContentFragment account = SourcePages.awaitContent(main, ContentFragment.class);
        // The state text comes from the speaker and arrives after the page shows.
        SourcePages.waitUntil(10000, () -> account.stateView.getText().toString().equals("Not signed in"));

        account.accountEdit.setText("listener@example.com");
        account.passwordEdit.setText("wrong");
        account.getView().findViewById(R.id.vsign_in).performClick();
        SourcePages.waitUntil(10000, () -> account.stateView.getText().toString().equals("Sign-in failed"));
        // Checked without waiting: the state text above changed only after the refused login was
        // answered.
        assertTrue(web.printed("SERVICE iheart login refused listener@example.com"));

        account.accountEdit.setText("newcomer@example.com");
        account.passwordEdit.setText("fresh-pass");
        account.getView().findViewById(R.id.vcreate).performClick();
        SourcePages.awaitPrinted(web, "SERVICE iheart createUser newcomer@example.com", 10000);
        // Creating a user also signs the speaker in with that account, as its LOGIN line shows.
        SourcePages.awaitPrinted(speakers, "LOGIN " + IP + " iHeartRadio newcomer@example.com", 10000);
        SourcePages.waitUntil(10000, () -> account.stateView.getText().toString().equals("Signed in as newcomer@example.com"));

        account.accountEdit.setText("listener@example.com");
        account.passwordEdit.setText("iheart-pass");
        account.getView().findViewById(R.id.vsign_in).performClick();
        SourcePages.awaitPrinted(speakers, "LOGIN " + IP + " iHeartRadio listener@example.com", 10000);
        // For an existing account the state shows the profile's name, while the new account above
        // showed the typed address.
        SourcePages.waitUntil(10000, () -> account.stateView.getText().toString().equals("Signed in as Sample Listener"));
        assertEquals("Explicit content may play", account.explicitView.getText().toString());
    }

    @Test
    public void addsAndRemovesAFavouriteAndShowsRecents() throws Exception {
        speakerSignedIn();
        IHeartFragment home = openHome();
        // performItemClick with a null view: the home list acts on the position alone for row 6.
        list(home).performItemClick(null, 6, 6);
        IHeartMyStationsFragment mine = SourcePages.awaitContent(main, IHeartMyStationsFragment.class);
        // The adapter counts sections, not stations, and stays empty until the page's requests
        // answer.
        SourcePages.waitUntil(10000, () -> mine.adapter.getCount() > 0);
        // no favourites yet: one section, the recents
        ListView sections = (ListView) mine.getView().findViewById(R.id.vlist);
        // With no favourites the recents are the only section, so they are at position 0.
        assertEquals(List.of("Sample Pop 102", "The Placeholder Hour"), sectionTitles(sections, 0));

        // the recent station's button adds it to the favourites
        stationRow(sections, 0, 0).findViewById(R.id.add2like).performClick();
        // The add is confirmed on the web side with its two ids.
        SourcePages.awaitPrinted(web, "SERVICE iheart favorite add 9001 1002", 10000);
        // A second section appears, and the favourites take position 0 ahead of the recents.
        SourcePages.waitUntil(10000, () -> mine.adapter.getCount() == 2);
        assertEquals("Favorites", sectionLabel(sections, 0));
        assertEquals(List.of("Sample Pop 102"), sectionTitles(sections, 0));

        // the favourite's button removes it again
        stationRow(sections, 0, 0).findViewById(R.id.add2like).performClick();
        SourcePages.awaitPrinted(web, "SERVICE iheart favorite remove 9001 1002", 10000);
        // Back to one section once the only favourite is gone, and the recents return to the top.
        SourcePages.waitUntil(10000, () -> mine.adapter.getCount() == 1);
        assertEquals("Recently Played", sectionLabel(sections, 0));
    }

    /** The results the search page shows: the list inside its one row. */
    /** Signs the speaker in, opens the home page and searches for the words. */
    IHeartSearchFragment search(String words) throws Exception {
        // Every search begins signed in and from the home page's own search box.
        speakerSignedIn();
        IHeartFragment home = openHome();
        home.searchText.setText(words);
        home.getView().findViewById(R.id.vsearch).performClick();
        return SourcePages.awaitContent(main, IHeartSearchFragment.class);
    }

    static ListAdapter found(IHeartSearchFragment search) {
        // The outer list's only row holds an inner list with the current tab's results.
        ListView outer = (ListView) search.getView().findViewById(R.id.vlist);
        View row = outer.getAdapter().getView(0, null, outer);
        ListAdapter inner = ((ListView) row.findViewById(R.id.vlist)).getAdapter();
        // While the inner list has no adapter, an empty ArrayAdapter is returned, so callers
        // polling getCount() see 0 instead of failing on null.
        return inner == null ? new android.widget.ArrayAdapter<String>(search.getActivity(), 0) : inner;
    }

    static View section(ListView sections, int position) {
        // Builds the section's row fresh from the adapter; its label and grid are read from that
        // view.
        return sections.getAdapter().getView(position, null, sections);
    }

    static String sectionLabel(ListView sections, int position) {
        return ((TextView) section(sections, position).findViewById(R.id.label)).getText().toString();
    }

    static List<String> sectionTitles(ListView sections, int position) {
        // Each section holds a GridView of stations; the titles come from every cell's vtitle.
        GridView grid = (GridView) section(sections, position).findViewById(R.id.vgrid);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.vtitle)).getText().toString());
        }
        return titles;
    }

    static View stationRow(ListView sections, int position, int row) {
        GridView grid = (GridView) section(sections, position).findViewById(R.id.vgrid);
        return grid.getAdapter().getView(row, null, grid);
    }

    @Test
    public void limitsSkipsAndGatesExplicitContentOnNowPlaying() throws Exception {
        // Signs in first, so that the account state the play view reads belongs to a signed-in
        // user.
        speakerSignedIn();
        // the user may not hear explicit content (the play view reads it once, on its first station)
        SourcePages.speakerCommand(IP, "iheartSetExplicit:0");
        // Row 1 of For You plays station 2001.
        IHeartFragment forYou = tapRow(openHome(), 0);
        list(forYou).getAdapter().getView(1, null, list(forYou)).performClick();
        SourcePages.awaitPrinted(speakers, "RADIO " + IP + " iHeartRadio 2001", 10000);
        // the player panel, slid up when the speaker was chosen, shows the station's play view
        com.galsaza.model.PlayStatus status = com.galsaza.app.WAApplication.instance.currentDevice.playStatus;
        // Waits until the panel is drawn with an enabled skip button, and until the play status
        // carries a skip limit and station 2001, so every tap below counts against that station.
        SourcePages.waitUntilDrawn(main, 20000, () -> nowPlaying() != null
                && nowPlaying().getView().findViewById(R.id.vsong_next).isEnabled()
                && status.hasSkipLimit() && "2001".equals(status.currentSong.stationId));
        View next = nowPlaying().getView().findViewById(R.id.vsong_next);

        // two skips a station: the third is refused
        next.performClick();
        // Each skip tells the web side what remains, daily and for the station; the station count
        // falls 2, 1, 0.
        SourcePages.awaitPrinted(web, "SERVICE iheart skip 2001 daily 6 station 2", 10000);
        next.performClick();
        SourcePages.awaitPrinted(web, "SERVICE iheart skip 2001 daily 5 station 1", 10000);
        SourcePages.pass(2100);
        next.performClick();
        // The third tap still reaches the web side, which reports nothing left for the station,
        // and the app then shows the skip-limit toast.
        SourcePages.awaitPrinted(web, "SERVICE iheart skip 2001 daily 4 station 0", 10000);
        // String.valueOf turns a missing toast into "null" instead of throwing while the wait
        // polls.
        SourcePages.waitUntil(5000, () -> String.valueOf(SourcePages.lastToast()).startsWith(
                main.getString(R.string.Sorry_you_have_reached_your_skip_limit_for_this_station__Want_to_know_more)));

        // explicit content off for the speaker's user: a stopped station does not start again
        SourcePages.speakerAction(IP, "AVTransport", "Stop", "InstanceID", "0");
        // The device object from the application is read for both its play state and its account
        // state.
        com.galsaza.model.DeviceInfo kitchen = com.galsaza.app.WAApplication.instance.currentDevice;
        SourcePages.waitUntilDrawn(main, 20000, () -> kitchen.playStatus.getPlayState().equals("STOPPED"));
        // "0" is the explicit-content setting the speaker got before the first station.
        assertEquals("0", kitchen.accountState.explicitContent);
        nowPlaying().getView().findViewById(R.id.vsong_play).performClick();
        // Pressing play with explicit content off shows this gate dialog instead of starting the
        // station.
        com.galsaza.view.dlg.ConfirmDialog gate = (com.galsaza.view.dlg.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("Explicit content is restricted", gate.titleView.getText().toString());
        // After a second the speaker must still be stopped: the gate sent no play command.
        SourcePages.pass(1000);
        assertTrue(SourcePages.speakerCommand(IP, "getPlayerStatus").contains("\"playState\": \"STOPPED\""));
    }

    /** The play view of the player panel, when it is the iHeartRadio one. */
    android.support.v4.app.Fragment nowPlaying() {
        // The panel's fragment is tagged "sliding up"; null is returned unless it is the
        // iHeartRadio play view with a view, which the waits above poll for.
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("sliding up");
        return f instanceof com.galsaza.view.pagesmsccenter.IHeartRadioPlayView && f.getView() != null ? f : null;
    }
}
