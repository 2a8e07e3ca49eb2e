/*
 * Keeps songs in folders of tb_album_info through one SQLite database, with rows matched by folder
 * name and the media id that mediaId cuts from a play URI. Each method runs a single query or
 * statement, and the favourite and station lists are just these calls with the two fixed folder
 * names. Reads close their cursor before returning, and writes run at once, with no transaction.
 */
package com.galsaza.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.support.vendor.playqueue.source.b;

/**
 * The songs of the music folders live in tb_album_info, one row per song and folder. Favourite
 * songs and favourite TuneIn stations are two reserved folders, which MusicFolderDao leaves out of
 * the user's folder lists. A song is known in a folder by the part of its playUri after the last
 * '/', so a phone song stays the same song when the phone's address changes.
 */
public final class FavoriteManager {

    public static final String FAVORITE_FOLDER = "@Favorite5_@_2_@_0Default";
    static final String TUNEIN_FOLDER = "@TuneInStation5_@_2_@_0Default";

    /**
     * Read from the application once, when the manager is built, and used by every query.
     */
    SQLiteDatabase database = WAApplication.instance.database;

    public final boolean isFavorite(SongItem song) {
        return containsSong(song, FAVORITE_FOLDER);
    }

    public final void addFavorite(SongItem song) {
        addSong(song, FAVORITE_FOLDER);
    }

    public final void removeFavorite(SongItem song) {
        removeSong(song, FAVORITE_FOLDER);
    }

    public final boolean isTuneInFavorite(SongItem song) {
        return containsSong(song, TUNEIN_FOLDER);
    }

    public final void addTuneInFavorite(SongItem song) {
        addSong(song, TUNEIN_FOLDER);
    }

    public final void removeTuneInFavorite(SongItem song) {
        removeSong(song, TUNEIN_FOLDER);
    }

    public final boolean containsSong(SongItem song, String folder) {
        Cursor cursor = database.rawQuery("select id from tb_album_info where folder_name=? and m_id=?",
                new String[]{folder, mediaId(song.playUri)});
        // Any row counts, so a song added twice still gives just true.
        boolean has = cursor.getCount() != 0;
        cursor.close();
        return has;
    }

    /**
     * There is no duplicate check; containsSong can be called first.
     */
    public final void addSong(SongItem song, String folder) {
        // Example: a play URI ending in /track7 is stored with m_id track7; adding it again makes
        // a second row, which getSongCount and getQueueSongs both count.
        database.execSQL("insert into tb_album_info(folder_name, m_id, playuri, title, album, creator,"
                        + " artist, albumarturi, duration, source_type) values(?,?,?,?,?,?,?,?,?,?)",
                new Object[]{folder, mediaId(song.playUri), song.playUri, song.title, song.album,
                        song.creator, song.artist, song.coverUrl, song.duration, song.sourceType});
    }

    private void removeSong(SongItem song, String folder) {
        // Removes every matching row, duplicates included.
        database.execSQL("delete from tb_album_info where folder_name=? and m_id=?",
                new Object[]{folder, mediaId(song.playUri)});
    }

    public final int getSongCount(String folder) {
        // The count is the cursor's row count, so an unknown folder gives 0.
        Cursor cursor = database.rawQuery("select id from tb_album_info where folder_name=?", new String[]{folder});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public final void renameFolder(String oldName, String newName) {
        // Moves all of the folder's rows; if newName already has rows, the two folders merge.
        database.execSQL("update tb_album_info set folder_name=? where folder_name=?", new Object[]{newName, oldName});
    }

    /**
     * The songs of a folder in the order they were added. Phone songs get the phone's current
     * address, as in LastPlayedDao.
     */
    public final List<SongItem> getQueueSongs(String folder) {
        List<SongItem> songs = new ArrayList<SongItem>();
        String devId = DeviceIdUtils.getDeviceId(WAApplication.instance);
        Cursor cursor = database.rawQuery("select playuri, title, album, creator, artist, albumarturi, duration, source_type"
                + " from tb_album_info where folder_name=? order by id", new String[]{folder});
        while (cursor.moveToNext()) {
            SongItem song = new SongItem();
            song.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
            song.title = cursor.getString(cursor.getColumnIndex("title"));
            song.album = cursor.getString(cursor.getColumnIndex("album"));
            song.creator = cursor.getString(cursor.getColumnIndex("creator"));
            song.artist = cursor.getString(cursor.getColumnIndex("artist"));
            song.coverUrl = cursor.getString(cursor.getColumnIndex("albumarturi"));
            song.duration = cursor.getLong(cursor.getColumnIndex("duration"));
            song.sourceType = cursor.getString(cursor.getColumnIndex("source_type"));
            // For source types that b.b accepts, both URIs are rebuilt with the devId read above
            // by UriUtils.applyDeviceId.
            if (b.b(song.sourceType)) {
                song.playUri = UriUtils.applyDeviceId(devId, song.playUri);
                song.coverUrl = UriUtils.applyDeviceId(devId, song.coverUrl);
            }
            songs.add(song);
        }
        cursor.close();
        return songs;
    }

    /**
     * The phone's files kept in any folder, each as its path follows "audio-item-" in the play URI,
     * for the phone's media server.
     */
    public final List<String> getUris() {
        List<String> uris = new ArrayList<String>();
        // Filters on the one source type in the query, whatever the folder, so a file kept in two
        // folders appears twice.
        Cursor cursor = database.rawQuery("select playuri from tb_album_info where source_type=?",
                new String[]{org.teleal.cling.support.c.a.f.a_2.b});
        while (cursor.moveToNext()) {
            String playUri = cursor.getString(cursor.getColumnIndex("playuri"));
            // With the marker present twice, the text after the last one is taken, and rows
            // without it are skipped; for example .../audio-item-abc gives abc.
            int index = playUri.lastIndexOf("audio-item-");
            if (index >= 0) {
                uris.add(playUri.substring(index + "audio-item-".length()));
            }
        }
        cursor.close();
        return uris;
    }

    /** The part of the play URI after its last '/'. */
    private static String mediaId(String playUri) {
        // With no '/', lastIndexOf gives -1, so the whole URI is the id; a URI ending in '/' gives
        // an empty id.
        return playUri.substring(playUri.lastIndexOf("/") + 1);
    }
}
