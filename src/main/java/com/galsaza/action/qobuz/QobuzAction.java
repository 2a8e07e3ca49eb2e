/*
 * Static entry points for the Qobuz service. Sign-in, sign-out and user queries go through the
 * speaker's DeviceService, while catalogue and favourite calls go straight to the catalogue over
 * HTTP. The two halves meet in the static user: UserKeeper stores each user handed to it, and get
 * builds every catalogue URL from that stored address, app id and token. A user query or login
 * must therefore finish before any catalogue call can succeed.
 */
package com.galsaza.action.qobuz;

import android.text.TextUtils;

import com.galsaza.model.qobuz.QobuzUserInfo;
import com.galsaza.service.DeviceService;
import com.galsaza.utils.http.HttpUtils;

import java.net.URLEncoder;

/**
 * Qobuz through the speaker and the catalogue. The speaker signs in to Qobuz and reports its user
 * (with the catalogue's address and the user's token); the catalogue requests use the user the
 * last query reported, and fail while no user is signed in.
 */
public final class QobuzAction
{
    /** The user the speaker reported last; null before the first query. */
    static QobuzUserInfo user;

    private QobuzAction()
    {
    }

    /** Asks the speaker which user it is signed in to the service with. */
    public static void queryLoginInfo(DeviceService provider, String source, QobuzUserCallback callback)
    {
        if(provider == null)
        {
            if(callback != null)
                callback.onFailure(new Exception("dlna service provider is null"));
            return;
        }
        // UserKeeper stores whatever user it is handed in user before passing it on to the
        // caller's callback.
        provider.requestUserInfo(source, new QobuzUserInfoCallback(new UserKeeper(callback)));
    }

    /**
     * Hands the account to the speaker, which signs in with it; the callback then gets the user
     * the speaker reports. A refused password fails.
     */
    public static void login(DeviceService provider, String userName, String password, QobuzUserCallback callback)
    {
        // The account travels inside a playlist document. htmlEncode escapes characters such as &,
        // < and quotes, so a password like a<b&c stays inside its element instead of breaking the
        // XML.
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version=\"1.0\"?>");
        builder.append("<PlayList><ListName>Qobuz</ListName>");
        builder.append("<ListInfo><SearchUrl>Qobuz</SearchUrl>");
        builder.append("<Login_username>").append(TextUtils.htmlEncode(userName)).append("</Login_username>");
        builder.append("<Login_password>").append(TextUtils.htmlEncode(password)).append("</Login_password>");
        builder.append("</ListInfo></PlayList>");
        // provider must not be null here. The caller hears back only after LoginResultCallback's
        // follow-up user query.
        provider.loadPlaylist(builder.toString(), new LoginResultCallback(provider, callback));
    }

    /** Signs the speaker out of Qobuz. */
    public static void logout(DeviceService provider, QobuzUserCallback callback)
    {
        // Wrapped in UserKeeper like the user query, so the user handed over after sign-out
        // replaces the stored one and later catalogue calls see it.
        provider.logoutUser("Qobuz", new QobuzLogoutCallback(new UserKeeper(callback)));
    }

    public static QobuzUserInfo getUser()
    {
        return user;
    }

    public static void getGenres(QobuzCallback callback)
    {
        get("genre/list", "", new ParsedCategoryCallback(callback, "genre/list"));
    }

    /** New releases, of one genre when genreId is not empty. */
    public static void getFeaturedAlbums(String genreId, QobuzCallback callback)
    {
        // Example: genreId "" gives type=new-releases, and genreId "10" gives
        // type=new-releases&genre_id=10.
        String query = "type=new-releases" + (TextUtils.isEmpty(genreId) ? "" : "&genre_id=" + genreId);
        get("album/getFeatured", query, new ParsedListCallback(callback, "album/getFeatured?" + query));
    }

    public static void getAlbumTracks(String albumId, QobuzCallback callback)
    {
        get("album/get", "album_id=" + albumId, new TrackListCallback(callback, "album/get?" + albumId));
    }

    /** The artist's detail with its albums, as a list of one. */
    public static void getArtist(String artistId, QobuzCallback callback)
    {
        get("artist/get", "extra=albums&artist_id=" + artistId, new AlbumDetailCallback(callback, "artist/get?" + artistId));
    }

    public static void getUserPlaylists(QobuzCallback callback)
    {
        get("playlist/getUserPlaylists", "", new PlaylistsCallback(callback, "playlist/getUserPlaylists", true));
    }

    public static void getPlaylistTracks(String playlistId, QobuzCallback callback)
    {
        get("playlist/get", "extra=tracks&playlist_id=" + playlistId, new TrackListCallback(callback, "playlist/get?" + playlistId));
    }

    public static void getFavorites(QobuzCallback callback)
    {
        get("favorite/getUserFavorites", "", new ParsedItemsCallback(callback, "favorite/getUserFavorites"));
    }

    /** type is "albums", "artists" or "tracks". */
    public static void search(String keyword, String type, QobuzCallback callback)
    {
        // The keyword is URL-encoded but type is not: keyword "blue moon" with type albums gives
        // type=albums&query=blue+moon.
        String query = "type=" + type + "&query=" + encode(keyword);
        get("catalog/search", query, new ParsedSearchCallback(callback, "catalog/search?" + query));
    }

    /** kind is "album", "artist" or "track". */
    public static void addFavorite(String kind, String id, QobuzCallback callback)
    {
        get("favorite/create", kind + "_ids=" + id, new AcknowledgeCallback(callback));
    }

    /**
     * kind and id are sent unencoded: kind album with id 42 gives album_ids=42, the same form as
     * addFavorite.
     */
    public static void removeFavorite(String kind, String id, QobuzCallback callback)
    {
        get("favorite/delete", kind + "_ids=" + id, new DoneCallback(callback));
    }

    private static void get(String method, String query, com.galsaza.utils.http.ApiCallback callback)
    {
        // user is read once into a local, so the check and the URL use the same object even if
        // UserKeeper replaces it meanwhile.
        QobuzUserInfo current = user;
        if(current == null || !current.loggedIn)
        {
            // Without a signed-in user the failure is reported at once on the calling thread, and
            // no request is sent.
            callback.onFailure(new Exception("not logged in to Qobuz"));
            return;
        }
        // Example: method genre/list with an empty query gives apiUrl followed by
        // genre/list?app_id=A&user_auth_token=T, with no trailing &.
        String url = current.apiUrl + method + "?app_id=" + current.appId + "&user_auth_token=" + current.authToken
                + (query.length() > 0 ? "&" + query : "");
        HttpUtils.get(url, callback);
    }

    private static String encode(String text)
    {
        try
        {
            // Any exception falls back to the unencoded text instead of failing the search.
            return URLEncoder.encode(text, "UTF-8");
        }
        catch(Exception exception)
        {
            return text;
        }
    }
}
