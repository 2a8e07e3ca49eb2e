/*
 * Checks the static readers of IHeartApi against literal JSON: single stations with their fallback
 * fields, recent and favourite lists reported to a ListListener, podcast pages reported to a
 * PagedListListener, skip counts, and created station ids. The last test calls the favourite
 * requests with no signed-in user and expects each one to fail through its own callback. The
 * listeners record every call into a list, so a single assertion checks both the number of calls
 * and their order.
 */
package com.galsaza.action.iheart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.iheart.SkipLimit;
import com.galsaza.model.iheart.station.StationItem;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the iHeartRadio answers are read: stations of every list, talk shows, skips left, and a
 * user's request made with no user.
 */
@RunWith(RobolectricTestRunner.class)
public class IHeartParserTest {

    /** The app Robolectric started for the test stops with it, so its searches reach no later test. */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    @Test
    public void readsStationsWithTheirFallbackFields() throws Exception {
        // The second argument is the list's kind. With an empty kind, the station keeps its own
        // type, LIVE.
        StationItem live = IHeartApi.parseStation(new JSONObject(
                "{\"id\":\"1001\",\"type\":\"LIVE\",\"name\":\"Fake Rock\",\"logo\":\"http://x/l.png\",\"streamUrl\":\"http://s\"}"), "");
        assertEquals("1001", live.stationId);
        assertEquals("LIVE", live.type);
        assertEquals("Fake Rock", live.title);
        assertEquals("http://x/l.png", live.imageUrl);
        assertEquals("http://s", live.streamUrl);
        // no type: the list's kind; no name: the title; no logo: the image
        StationItem show = IHeartApi.parseStation(new JSONObject(
                "{\"id\":\"3001\",\"title\":\"The Hour\",\"image\":\"http://x/i.png\"}"), "PODCAST");
        assertEquals("PODCAST", show.type);
        assertEquals("The Hour", show.name);
        assertEquals("http://x/i.png", show.imageUrl);

        // Each listener call appends one entry, either the list size on success or the word
        // failure. The final list therefore shows the order of the calls and that each call
        // reported exactly once.
        final List<Object> got = new ArrayList<Object>();
        ListListener<StationItem> listener = new ListListener<StationItem>() {
            public void onFailure() {
                got.add("failure");
            }

            public void onSuccess(List<StationItem> items, boolean loadMore) {
                got.add(items.size());
            }
        };
        // A recents array gives success with its length, 2. A reply without recents, and text that
        // is not JSON, both end in onFailure rather than an exception.
        IHeartApi.parseRecentStations("{\"recents\":[{\"id\":\"1\"},{\"id\":\"2\"}]}", listener);
        IHeartApi.parseRecentStations("{\"favorites\":[]}", listener);
        IHeartApi.parseFavoriteStations("<html>", listener);
        assertEquals(List.of(2, "failure", "failure"), got);
    }

    @Test
    public void leavesOutShowsWithoutEpisodesUnlessAllAreAsked() {
        // Show A has episodes, B has a count of zero, and C has no count at all, so the filter is
        // seen both for a zero count and for a missing one.
        String shows = "{\"shows\":[{\"id\":\"1\",\"title\":\"A\",\"episodeCount\":3},{\"id\":\"2\",\"title\":\"B\",\"episodeCount\":0},"
                + "{\"id\":\"3\",\"title\":\"C\"}]}";
        final List<String> titles = new ArrayList<String>();
        PagedListListener<StationItem, String> listener = new PagedListListener<StationItem, String>() {
            public void onEmpty(String key) {
                titles.add("empty " + key);
            }

            public void onResult(String key, List<StationItem> items, boolean loadMore) {
                for (StationItem s : items) {
                    titles.add(s.title);
                }
            }
        };
        // The key 21 is handed back to the listener unchanged. With false, shows without episodes
        // are left out, so only A remains.
        IHeartApi.parsePodcastStations("21", shows, false, listener);
        assertEquals(List.of("A"), titles);
        titles.clear();
        IHeartApi.parsePodcastStations("21", shows, true, listener);
        assertEquals(List.of("A", "B", "C"), titles);
        titles.clear();
        // A reply with no shows calls onEmpty with the key, rather than onResult with an empty
        // list.
        IHeartApi.parsePodcastStations("21", "{}", true, listener);
        assertEquals(List.of("empty 21"), titles);
    }

    @Test
    public void readsSkipsLeftAndCreatedStations() throws Exception {
        // A count of zero is read as zero, the same value a missing count gives below.
        SkipLimit limit = IHeartApi.parseResponseInfo(new JSONObject("{\"dailySkipsRemaining\":5,\"stationSkipsRemaining\":0}"));
        assertEquals(5, limit.dailySkipsLeft);
        assertEquals(0, limit.stationSkipsLeft);
        // a reply without the counts reads as no skips left
        assertEquals(0, IHeartApi.parseResponseInfo(new JSONObject("{}")).dailySkipsLeft);

        // stationId is returned as given. A reply without it, or one that is not JSON, gives null
        // instead of throwing.
        assertEquals("custom-artist-2001", IHeartApi.parseRadioStationId("{\"stationId\":\"custom-artist-2001\"}"));
        assertNull(IHeartApi.parseRadioStationId("{}"));
        assertNull(IHeartApi.parseRadioStationId("oops"));
    }

    @Test
    public void aFavouriteChangeWithNoSignedInUserFailsWithoutARequest() {
        final List<String> failures = new ArrayList<String>();
        ApiCallback callback = new ApiCallback() {
            public void onSuccess(Object result) {
                failures.add("success");
            }

            public void onFailure(Exception error) {
                failures.add("failure");
            }
        };
        // No user signs in within this test. The list is checked right after the three calls, so
        // each failure must be reported before its call returns: the two ApiCallbacks through
        // onFailure, and getFavorites through the list listener's onFailure.
        IHeartApi.addStationToFavorites("LIVE", "1001", callback);
        IHeartApi.removeFavorite("LIVE", "1001", callback);
        IHeartApi.getFavorites("uuid:nobody", false, new ListListener<StationItem>() {
            public void onFailure() {
                failures.add("no user");
            }

            public void onSuccess(List<StationItem> items, boolean loadMore) {
                failures.add("success");
            }
        });
        assertEquals(List.of("failure", "failure", "no user"), failures);
    }
}
