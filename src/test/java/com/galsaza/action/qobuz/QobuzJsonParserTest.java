/*
 * Checks QobuzJsonParser against literal JSON: favourites holding tracks, artists and albums,
 * playlists with and without their owner, artist search results, genre categories, and the user
 * report the speaker returns. The describe helper flattens each item to type:id:title:subtitle, so
 * a whole list is compared in one assertion.
 */
package com.galsaza.action.qobuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.qobuz.QobuzBaseItem;
import com.galsaza.model.qobuz.QobuzUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How Qobuz answers and the speaker's Qobuz report are read: what kind each item is, the order of
 * the favourites, and the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class QobuzJsonParserTest {

    /** The app Robolectric started for the test stops with it, so its searches reach no later test. */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    /**
     * An item without a subtitle leaves the string ending in a colon, as in artist:a1:Band:.
     */
    static List<String> describe(List<QobuzBaseItem> items) {
        List<String> out = new ArrayList<String>();
        for (QobuzBaseItem i : items) {
            out.add(i.type + ":" + i.id + ":" + i.title + ":" + i.subtitle);
        }
        return out;
    }

    @Test
    public void tellsTracksAlbumsPlaylistsAndArtistsApartAndKeepsTheFavouritesOrder() throws Exception {
        JSONObject favourites = new JSONObject("{"
                + "\"tracks\":{\"items\":[{\"id\":\"t1\",\"title\":\"Song\",\"performer\":{\"name\":\"Band\"},\"duration\":185,"
                + "\"album\":{\"title\":\"LP\",\"image\":{\"small\":\"http://x/lp.jpg\"}}}]},"
                + "\"artists\":{\"items\":[{\"id\":\"a1\",\"name\":\"Band\"}]},"
                + "\"albums\":{\"items\":[{\"id\":\"l1\",\"title\":\"LP\",\"artist\":{\"name\":\"Band\"},\"tracks_count\":2}]}}");
        List<QobuzBaseItem> items = QobuzJsonParser.parseItems(favourites);
        // The reply lists tracks, then artists, then albums, but the result comes out as albums,
        // artists, tracks. The parser's order decides this, not the JSON, so items.get(2) below is
        // the track.
        assertEquals(List.of("album:l1:LP:Band", "artist:a1:Band:", "track:t1:Song:Band"), describe(items));
        // The track takes its subtitle from performer.name and its image from its album's small
        // image.
        assertEquals(185, items.get(2).duration);
        assertEquals("http://x/lp.jpg", items.get(2).imageUrl);
        assertEquals(2, items.get(0).trackCount);

        JSONArray playlists = new JSONArray("[{\"id\":\"p1\",\"name\":\"Mix\",\"owner\":{\"name\":\"listener\"}}]");
        // The boolean decides whether owner.name becomes the subtitle: true gives listener, and
        // false leaves the subtitle empty.
        assertEquals(List.of("playlist:p1:Mix:listener"), describe(QobuzJsonParser.parsePlaylists(playlists, true)));
        assertEquals(List.of("playlist:p1:Mix:"), describe(QobuzJsonParser.parsePlaylists(playlists, false)));
        // artist search results are artists whatever they carry
        assertEquals(List.of("artist:a2:Quartet:Someone"), describe(QobuzJsonParser.parseArtistResults(
                new JSONObject("{\"items\":[{\"id\":\"a2\",\"name\":\"Quartet\",\"artist\":{\"name\":\"Someone\"}}]}"))));
        // Categories are read from genres.items, typed genre, and given no subtitle.
        assertEquals(List.of("genre:112:Jazz:"), describe(QobuzJsonParser.parseCategories(
                new JSONObject("{\"genres\":{\"items\":[{\"id\":\"112\",\"name\":\"Jazz\"}]}}"))));
    }

    @Test
    public void readsTheSpeakersUser() {
        // Each field of the report is copied as a string, so app_id stays the text 100.
        QobuzUserInfo in = QobuzJsonParser.parseUserInfo("{\"status\":\"login\",\"user\":\"listener\",\"user_auth_token\":\"tok\","
                + "\"app_id\":\"100\",\"api_url\":\"https://www.qobuz.example/api.json/0.2/\"}");
        assertTrue(in.loggedIn);
        assertEquals("listener", in.userName);
        assertEquals("tok", in.authToken);
        assertEquals("100", in.appId);
        assertEquals("https://www.qobuz.example/api.json/0.2/", in.apiUrl);
        // Only status login sets loggedIn. Both not login and a reply that is not JSON give false
        // without throwing.
        assertFalse(QobuzJsonParser.parseUserInfo("{\"status\":\"not login\"}").loggedIn);
        assertFalse(QobuzJsonParser.parseUserInfo("unknown command").loggedIn);
    }
}
