/*
 * Manages one SQLite file of saved settings and cached lists through a single lazily created
 * helper. onCreate builds eleven base tables. onUpgrade rebuilds the last-played table and keeps
 * its rows. onDowngrade drops every table and rebuilds the base set. openDatabase hands out the
 * one writable connection, and it also creates three more tables on each call.
 */
package com.galsaza.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galsaza.action.LastPlayedDao;
import com.galsaza.model.SongItem;

import java.util.ArrayList;
import java.util.List;

public final class ConfigDatabaseHelper extends SQLiteOpenHelper {
 
	/**
	 * The single helper and its writable database; both are set together on the first openDatabase
	 * call.
	 */
	private static ConfigDatabaseHelper instance = null;
    private static SQLiteDatabase database = null;
    
    /**
     * The first call builds the helper with the given context. Later calls ignore the context and
     * return the same database. The three tables created below are not part of createTables, so
     * these statements are what create them on a fresh file or after a downgrade.
     */
    public static SQLiteDatabase openDatabase(Context c) {
    	if (instance == null) {    		
    		instance = new ConfigDatabaseHelper(c);
    		database = instance.getWritableDatabase();
    	}
        // these statements run on every open, not only on create
        database.execSQL(TableSql.CREATE_NIHEARTRADIO);
        database.execSQL(TableSql.CREATE_RHAPSODY);
        database.execSQL(TableSql.CREATE_DEEZER);
        database.execSQL(TableSql.UPGRADE_ON_OPEN);
        return database;
    }
    

	private ConfigDatabaseHelper(Context context) {
		// Version 12: opening an older file runs onUpgrade, and opening a newer one runs
		// onDowngrade.
		super(context, "SavedConfig.db", null, 12);
	}
	
	/**
	 * Creates the eleven base tables. Both onCreate and onDowngrade use it.
	 */
	private static void createTables(SQLiteDatabase db) {
        db.execSQL(TableSql.CREATE_ALIAS_DEVICE);              
        db.execSQL(TableSql.CREATE_MUSIC_COLLECTION);
        db.execSQL(TableSql.CREATE_NET_RADIO);
        db.execSQL(TableSql.CREATE_ALBUM_INFO);
        db.execSQL(TableSql.CREATE_MUSIC_FOLDER);
        db.execSQL(TableSql.CREATE_SEARCH_HISTORY);
        db.execSQL(TableSql.CREATE_LAST_PLAYED);
        db.execSQL(TableSql.CREATE_TIDAL_ETAG);
        db.execSQL(TableSql.CREATE_SOFTUPGRADE);
        db.execSQL(TableSql.CREATE_PINYIN);
        db.execSQL(TableSql.CREATE_APPSETTING);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
	    // i is the old version. Files at version 10 or older have their last-played rows read out,
	    // the table dropped and recreated from the current SQL, and the rows written back, so
	    // history survives the schema change. A file at version 11 is left unchanged.
	    if (i <= 10) {
	        String queryCache = "select id,playuri,title,album,creator,artist " +
	                            ",albumarturi " +
	                            ",duration " +
	                            ",source_type" +
	                            ",first_played_time " +
	                            " from tb_last_played";
	        List<SongItem> songList = new ArrayList<SongItem>();
	        // All rows are gathered into memory and the cursor is closed before the drop, so
	        // nothing is read from a table that no longer exists.
	        Cursor cursor = sqLiteDatabase.rawQuery(queryCache, null);
	        while (cursor.moveToNext()) {
	            SongItem song = new SongItem();
	            song.id = cursor.getLong(cursor.getColumnIndex("id"));
	            song.playUri = cursor.getString(cursor.getColumnIndex("playuri"));
	            song.title = cursor.getString(cursor.getColumnIndex("title"));
	            song.album = cursor.getString(cursor.getColumnIndex("album"));
	            song.creator = cursor.getString(cursor.getColumnIndex("creator"));
	            song.artist = cursor.getString(cursor.getColumnIndex("artist"));
	            song.coverUrl = cursor.getString(cursor.getColumnIndex("albumarturi"));
	            song.duration = cursor.getLong(cursor.getColumnIndex("duration"));
	            song.sourceType = cursor.getString(cursor.getColumnIndex("source_type"));
	            song.firstPlayedTime = cursor.getString(cursor.getColumnIndex("first_played_time"));
	            songList.add(song);
	        }
	        cursor.close();
	        String dropSql = "drop table if exists tb_last_played";
	        String creatSql = TableSql.CREATE_LAST_PLAYED;
	        sqLiteDatabase.execSQL(dropSql);
	        sqLiteDatabase.execSQL(creatSql);
	        // Reinserts through the database passed to onUpgrade, within the same upgrade, not
	        // through the shared connection.
	        LastPlayedDao.insertLastPlayed(sqLiteDatabase, songList);
	    }
	}
    @Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table  if exists tb_alias_device");
		db.execSQL("drop table  if exists tb_music_collection");
		db.execSQL("drop table if exists  tb_net_radio");
		db.execSQL("drop table  if exists tb_album_info");
		db.execSQL("drop table  if exists tb_music_folder");
		db.execSQL("drop table if exists tb_search_history");
		db.execSQL("drop table if exists tb_last_played");
		db.execSQL("drop table if exists tb_tidal_etag");
		db.execSQL("drop table if exists tb_softupgrade");
        db.execSQL("drop table if exists tb_pinyin");
        db.execSQL("drop table if exists tb_appsetting");
        db.execSQL("drop table if exists tb_niheartradio");
        db.execSQL("drop table if exists tb_rhapsody");
        db.execSQL("drop table if exists tb_deezer");
        createTables(db);
	}
}
