/*
 * Keeps a history of played songs in the SQLite table tb_last_played, keyed by m_id, which is the
 * tail of the play URI from its last '/' onward. Saving a song inserts it or refreshes its
 * first_played_time, then notifies PlmManager. Reads order rows by that time, so a replayed song
 * moves to the front of getLastPlayed. When b.b accepts a row's source type, its play and cover
 * URIs are passed through UriUtils.applyDeviceId with the current device id on each read.
 */
package com.galsaza.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;
import com.galsaza.model.SongItem;
import com.galsaza.model.PlmManager;
import com.ixbenix.util.UiLog;
import com.galsaza.utils.DeviceIdUtils;
import com.galsaza.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.support.vendor.playqueue.source.b;

public final class LastPlayedDao {

    /**
     * This is read once at construction, so WAApplication.instance and its database must exist
     * before a DAO is created.
     */
    SQLiteDatabase database = WAApplication.instance.database;

    /**
     * Synchronized on the instance, so concurrent saves through the same DAO cannot both see the
     * song as absent and insert it twice.
     */
    public final synchronized void saveLastPlayed(SongItem song) {
        long playedTime = System.currentTimeMillis();
        String m_id = song.playUri.substring(song.playUri.lastIndexOf("/"));
        Cursor cursor = database.rawQuery("select id from tb_last_played where m_id=?", new String[]{m_id});
        boolean isExist = true;
        if (cursor.getCount() == 0) {
            isExist = false;
        }
        cursor.close();
        // New songs store folder_name as an empty string and the current time as
        // first_played_time.
        if (!isExist) {
            UiLog.info("playUri = " + song.playUri);
            database.execSQL("insert into tb_last_played(" +
                            "playuri, m_id, title, album, creator, artist, albumarturi, duration, folder_name," +
                            " source_type, first_played_time) values(?,?,?,?,?,?,?,?,?,?,?) "
                    , new Object[]{song.playUri, m_id, song.title,
                            song.album, song.creator, song.artist, song.coverUrl, song.duration, "", song.sourceType, playedTime});
        } else {
            // A known song keeps its row and only gets a new time, which moves it to the top of
            // the descending list.
            long now = System.currentTimeMillis();
            database.execSQL("update tb_last_played set first_played_time=? where m_id=?",
                    new Object[]{now, song.playUri.substring(song.playUri.lastIndexOf("/"))});
        }
        PlmManager.getInstance().notifyLastPlayedChanged();
    }

    /**
     * Inserts rows into the given database, keeping each item's id and firstPlayedTime. It does
     * not check for an existing m_id and does not notify PlmManager. An empty list returns at
     * once.
     */
    public static synchronized void insertLastPlayed(SQLiteDatabase db, List<SongItem> songItems) {
        if (songItems.size() == 0) {
            return;
        }
        for (int i = 0; i < songItems.size(); i++) {
            SongItem item = songItems.get(i);
            String mId = item.playUri.substring(item.playUri.lastIndexOf("/"));
            db.execSQL("insert into tb_last_played(" +
                            "id, playuri, m_id, title, album, creator, artist, albumarturi, duration, folder_name," +
                            " source_type, first_played_time) values(?,?,?,?,?,?,?,?,?,?,?,?) "
                    , new Object[]{item.id, item.playUri, mId, item.title,
                            item.album, item.creator, item.artist,
                            item.coverUrl, item.duration, "", item.sourceType,
                            item.firstPlayedTime});
        }
    }

    public final List<SongItem> getLastPlayed() {
        List<SongItem> playlist = new ArrayList<SongItem>();
        // The device id is fetched once before the loop and applied to every matching row.
        String devId = DeviceIdUtils.getDeviceId(WAApplication.instance);
        // At most 100 rows are read, newest first by first_played_time.
        Cursor cursor = database.rawQuery("select playuri,title,album,creator,artist ,albumarturi ,duration ,source_type  from tb_last_played  order by first_played_time desc limit 100", null);
        while (cursor.moveToNext()) {
            SongItem song = new SongItem();
            song.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
            song.creator = cursor.getString(cursor.getColumnIndex("creator"));
            song.artist = cursor.getString(cursor.getColumnIndex("artist"));
            song.coverUrl = cursor.getString(cursor.getColumnIndex("albumarturi"));
            song.duration = cursor.getLong(cursor.getColumnIndex("duration"));
            song.album = cursor.getString(cursor.getColumnIndex("album"));
            song.title = cursor.getString(cursor.getColumnIndex("title"));
            song.sourceType = cursor.getString(cursor.getColumnIndex("source_type"));
            // URIs of this source type are rebuilt with the current device id
            if (b.b(song.sourceType)) {
                String playUri = song.playUri;
                String aArtUri = song.coverUrl;
                playUri = UriUtils.applyDeviceId(devId, playUri);
                aArtUri = UriUtils.applyDeviceId(devId, aArtUri);

                song.playUri = playUri;
                song.coverUrl = aArtUri;
            }
            playlist.add(song);
        }
        cursor.close();
        return playlist;
    }

    /**
     * Returns the row with the oldest first_played_time. On an empty table it returns a fresh
     * SongItem rather than null.
     */
    public final SongItem getFirstPlayed() {
        SongItem song = new SongItem();
        String devId = DeviceIdUtils.getDeviceId(WAApplication.instance);
        Cursor cursor = database.rawQuery("select playuri, title, album, creator, artist, albumarturi, duration, source_type  from tb_last_played  order by first_played_time asc limit 1", null);
        while (cursor.moveToNext()) {
            song.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
            song.creator = cursor.getString(cursor.getColumnIndex("creator"));
            song.artist = cursor.getString(cursor.getColumnIndex("artist"));
            song.coverUrl = cursor.getString(cursor.getColumnIndex("albumarturi"));
            song.duration = cursor.getLong(cursor.getColumnIndex("duration"));
            song.album = cursor.getString(cursor.getColumnIndex("album"));
            song.title = cursor.getString(cursor.getColumnIndex("title"));
            song.sourceType = cursor.getString(cursor.getColumnIndex("source_type"));
            // URIs of this source type are rebuilt with the current device id
            if (b.b(song.sourceType)) {
                String playUri = song.playUri;
                String aArtUri = song.coverUrl;
                playUri = UriUtils.applyDeviceId(devId, playUri);
                aArtUri = UriUtils.applyDeviceId(devId, aArtUri);

                song.playUri = playUri;
                song.coverUrl = aArtUri;
            }
        }
        cursor.close();
        return song;
    }

    public final void deleteLastPlayed(SongItem song) {
        String m_id = song.playUri.substring(song.playUri.lastIndexOf("/"));
        // Removes every row sharing the song's m_id, derived as in saveLastPlayed.
        database.execSQL("delete from tb_last_played where m_id=?", new String[]{m_id});
    }

    public final int countLastPlayed() {
        // The limit caps the count at 100, so a table of 150 rows reports 100.
        Cursor cursor = database.rawQuery("select id from tb_last_played limit 100", new String[0]);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public final List<String> getRecentPlayUris() {
        List<String> uris = new ArrayList<>();
        try {

            String sql = "select  playuri from tb_last_played where source_type=?"
                + " order by first_played_time desc limit 100";
            // Only rows whose source_type equals the given constant are read, newest first, at
            // most 100.
            Cursor cursor = database.rawQuery(sql, new String[]{org.teleal.cling.support.c.a.f.a_2.b});
            while (cursor.moveToNext()) {
                String playUri = cursor.getString(cursor.getColumnIndex("playuri"));
                int index = playUri.lastIndexOf("audio-item-");
                if (index >= 0) {
                    // skip the "audio-item-" prefix
                    index += 11;
                    // Example: ".../audio-item-42" yields "42"; URIs without the marker are left
                    // out.
                    String nUri = playUri.substring(index);
                    uris.add(nUri);
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure is logged, and the URIs gathered so far are returned.
            e.printStackTrace();
        }

        return uris;
    }
}
