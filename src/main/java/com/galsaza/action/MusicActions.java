/*
 * Maps each object of a JSON array to a SongItem, field by field, in array order.
 */
package com.galsaza.action;

import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the song lists that the online music service's music requests return.
 */
public final class MusicActions {

    /**
     * Turns the "data" array of a song list reply into songs, with the keys the service's song
     * entries carry (songId, name, singerName, singerId, albumName, albumId, picUrl). The play
     * URI and bit rate come from the last entry of "urlList", as for the service's other song
     * lists.
     */
    static List<SongItem> parseSongList(JSONArray data) throws JSONException {
        List<SongItem> songs = new ArrayList<SongItem>();
        for (int i = 0; i < data.length(); i++) {
            // getJSONObject throws when an entry is not an object, and then the whole list fails.
            JSONObject json = data.getJSONObject(i);
            SongItem song = new SongItem();
            // The opt getters do not throw: a missing number gives 0 and a missing text gives an
            // empty string.
            song.id = json.optLong("songId");
            song.title = json.optString("name");
            song.artist = json.optString("singerName");
            song.singerId = json.optLong("singerId");
            song.album = json.optString("albumName");
            song.albumId = json.optLong("albumId");
            song.coverUrl = json.optString("picUrl");
            JSONArray urls = json.optJSONArray("urlList");
            // With no urlList, or an empty one, playUri and bitrate stay unset.
            if (urls != null && urls.length() > 0) {
                // The last entry wins: with entries at 128 and 320, the song gets the url of the
                // 320 entry.
                JSONObject url = urls.getJSONObject(urls.length() - 1);
                song.playUri = url.optString("url");
                song.bitrate = url.optInt("bitRate");
            }
            songs.add(song);
        }
        return songs;
    }
}
