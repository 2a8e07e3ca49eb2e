/*
 * Converts JSON into model objects and keeps no state. Catalogue lists go through parseArray,
 * which hands each entry to fill, so an item's type comes from the entry's own fields, not from
 * which parse method was called. The list readers throw JSONException when a required container is
 * missing and leave the handling to the caller. parseUserInfo instead absorbs bad input and always
 * returns an info object.
 */
package com.galsaza.action.qobuz;

import com.galsaza.model.qobuz.QobuzBaseItem;
import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.model.qobuz.detail.QobuzItemDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Qobuz catalogue's JSON into QobuzBaseItems, and the speaker's Qobuz user reports into
 * QobuzUserInfo. An entry is typed by what it names: a performer makes a track, an artist an
 * album, an owner a playlist; anything else is an artist.
 */
final class QobuzJsonParser
{

    static QobuzBaseItem parseItem(JSONObject json)
    {
        QobuzBaseItem item = new QobuzBaseItem();
        fill(item, json);
        return item;
    }

    /** An artist's detail; its albums are added by the caller. */
    static QobuzBaseItem parseItemDetail(JSONObject json)
    {
        QobuzItemDetail item = new QobuzItemDetail();
        fill(item, json);
        // A missing biography leaves description untouched; a biography without content gives ""
        // through optString.
        JSONObject biography = json.optJSONObject("biography");
        if(biography != null)
            item.description = biography.optString("content");
        return item;
    }

    /**
     * parseAlbums and parseTracks are the same reader, so each entry is still typed by fill's
     * rules.
     */
    static List<QobuzBaseItem> parseAlbums(JSONArray items) throws JSONException
    {
        return parseArray(items);
    }

    static List<QobuzBaseItem> parseTracks(JSONArray items) throws JSONException
    {
        return parseArray(items);
    }

    /** The genres of {"genres": {"items": [...]}}. */
    static List<QobuzBaseItem> parseCategories(JSONObject json) throws JSONException
    {
        List<QobuzBaseItem> list = new ArrayList<>();
        // getJSONObject and getJSONArray throw when genres or its items are missing, so a
        // malformed answer fails as a whole instead of giving an empty list.
        JSONArray items = json.getJSONObject("genres").getJSONArray("items");
        for(int i = 0; i < items.length(); i++)
        {
            JSONObject genre = items.getJSONObject(i);
            QobuzBaseItem item = new QobuzBaseItem();
            item.id = genre.optString("id");
            item.title = genre.optString("name");
            // Genres bypass fill, so they always get type genre and never an image, duration or
            // subtitle.
            item.type = "genre";
            list.add(item);
        }
        return list;
    }

    /** A user's favourites: the albums, then the artists, then the tracks. */
    static List<QobuzBaseItem> parseItems(JSONObject json) throws JSONException
    {
        List<QobuzBaseItem> list = new ArrayList<>();
        // This array sets the result order: all albums first, then artists, then tracks. A missing
        // or item-less part is skipped, so {} gives an empty list.
        String[] kinds = {"albums", "artists", "tracks"};
        for(String kind : kinds)
        {
            JSONObject part = json.optJSONObject(kind);
            if(part != null && part.has("items"))
                list.addAll(parseArray(part.getJSONArray("items")));
        }
        return list;
    }

    /** The albums of a featured list, {"albums": {"items": [...]}}. */
    static List<QobuzBaseItem> parseList(JSONObject json) throws JSONException
    {
        return parseAlbumResults(json.getJSONObject("albums"));
    }

    static List<QobuzBaseItem> parseAlbumResults(JSONObject albums) throws JSONException
    {
        return parseArray(albums.getJSONArray("items"));
    }

    /** Search results are artists whatever they name. */
    static List<QobuzBaseItem> parseArtistResults(JSONObject artists) throws JSONException
    {
        // The type fill chose is overwritten, so an entry that names a performer or an owner still
        // comes back as an artist.
        List<QobuzBaseItem> list = parseArray(artists.getJSONArray("items"));
        for(QobuzBaseItem item : list)
            item.type = "artist";
        return list;
    }

    static List<QobuzBaseItem> parseTrackResults(JSONObject tracks) throws JSONException
    {
        return parseArray(tracks.getJSONArray("items"));
    }

    /** With withOwner, a playlist's subtitle is its owner's name; otherwise it is left empty. */
    static List<QobuzBaseItem> parsePlaylists(JSONArray items, boolean withOwner) throws JSONException
    {
        List<QobuzBaseItem> list = parseArray(items);
        // fill set subtitle from owner.name; clearing it here means the list shows no owner.
        if(!withOwner)
        {
            for(QobuzBaseItem item : list)
                item.subtitle = "";
        }
        return list;
    }

    /**
     * The speaker's report: {"status": "login" | "not login", "user": name, "user_auth_token",
     * "app_id", "api_url"}. Unreadable text counts as not signed in.
     */
    static QobuzUserInfo parseUserInfo(String result)
    {
        QobuzUserInfo info = new QobuzUserInfo();
        try
        {
            JSONObject json = new JSONObject(result);
            // Only the exact text login counts. "not login", a missing status or any other value
            // sets loggedIn to false.
            info.loggedIn = json.optString("status").equals("login");
            // optString gives "" for a missing key, so a signed-out report yields an empty name,
            // token, id and address, not nulls.
            info.userName = json.optString("user");
            info.authToken = json.optString("user_auth_token");
            info.appId = json.optString("app_id");
            info.apiUrl = json.optString("api_url");
        }
        catch(JSONException exception)
        {
            // Text that is not JSON leaves every field of info unset, yet info is still returned,
            // so the caller never gets null.
            exception.printStackTrace();
        }
        return info;
    }

    /** The report after a logout; the speaker then names no user. */
    static QobuzUserInfo parseLogoutResult(String result)
    {
        // Same format as a user report, so a logout answer whose status is not login gives
        // loggedIn false.
        return parseUserInfo(result);
    }

    private static List<QobuzBaseItem> parseArray(JSONArray items) throws JSONException
    {
        List<QobuzBaseItem> list = new ArrayList<>();
        for(int i = 0; i < items.length(); i++)
            list.add(parseItem(items.getJSONObject(i)));
        return list;
    }

    private static void fill(QobuzBaseItem item, JSONObject json)
    {
        item.id = json.optString("id");
        // title wins whenever the key is present, even if empty; otherwise name is used, so
        // {"name":"X"} gives title X.
        item.title = json.has("title") ? json.optString("title") : json.optString("name");
        JSONObject image = json.optJSONObject("image");
        if(image != null)
            item.imageUrl = image.optString("small");
        item.duration = json.optLong("duration");
        item.trackCount = json.optInt("tracks_count");
        // The checks run in this order, so an entry naming both a performer and an artist becomes
        // a track, with the performer's name as subtitle.
        if(json.has("performer"))
        {
            item.type = "track";
            item.subtitle = json.optJSONObject("performer").optString("name");
            JSONObject album = json.optJSONObject("album");
            // A track's album cover replaces the image set above, when the album has one.
            if(album != null && album.optJSONObject("image") != null)
                item.imageUrl = album.optJSONObject("image").optString("small");
        } else
        if(json.has("artist"))
        {
            item.type = "album";
            item.subtitle = json.optJSONObject("artist").optString("name");
        } else
        if(json.has("owner"))
        {
            item.type = "playlist";
            item.subtitle = json.optJSONObject("owner").optString("name");
        } else
        {
            // The fallback: an entry naming none of the three, such as {"id":"7","name":"X"},
            // becomes an artist with no subtitle set.
            item.type = "artist";
        }
    }
}
