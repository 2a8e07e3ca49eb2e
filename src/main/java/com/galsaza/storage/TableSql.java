/*
 * Holds the SQL text that creates each table of the app's database; nothing here runs it. Every
 * statement gives an integer autoincrement primary key named id. Song rows in tb_album_info and
 * tb_last_played share most column names, so a song can be copied between them field by field.
 * Because every statement is "if not exists", a column added to one later does not reach a table
 * that already exists; an upgrade must alter or rebuild that table.
 */
package com.galsaza.storage;

/**
 * The tables of SavedConfig.db. Each statement is one "create table if not exists", so it can run
 * again on a database that already has the table. Columns are those the DAOs read and write;
 * tables no code reads or writes yet have only their id.
 */
public final class TableSql {

    /**
     * Holds only an id for now; adding columns needs an upgrade step for databases made earlier.
     */
    public static final String CREATE_ALIAS_DEVICE =
            "create table if not exists tb_alias_device(id integer primary key autoincrement)";

    public static final String CREATE_MUSIC_COLLECTION =
            "create table if not exists tb_music_collection(id integer primary key autoincrement)";

    public static final String CREATE_NET_RADIO =
            "create table if not exists tb_net_radio(id integer primary key autoincrement)";

    /**
     * The songs of the music folders, one row per song and folder (FavoriteManager); m_id is the
     * part of playuri after its last '/'.
     */
    public static final String CREATE_ALBUM_INFO =
            "create table if not exists tb_album_info(id integer primary key autoincrement,"
            + " folder_name text, m_id text, playuri text, title text, album text, creator text,"
            + " artist text, albumarturi text, duration integer, source_type text)";

    /** The user's music folders (MusicFolderDao). */
    public static final String CREATE_MUSIC_FOLDER =
            "create table if not exists tb_music_folder(id integer primary key autoincrement,"
            + " folder_name text)";

    public static final String CREATE_SEARCH_HISTORY =
            "create table if not exists tb_search_history(id integer primary key autoincrement)";

    /**
     * The recently played songs (LastPlayedDao); m_id is the part of playuri from its last '/',
     * first_played_time the time in milliseconds.
     */
    public static final String CREATE_LAST_PLAYED =
            "create table if not exists tb_last_played(id integer primary key autoincrement,"
            + " playuri text, m_id text, title text, album text, creator text, artist text,"
            + " albumarturi text, duration integer, folder_name text, source_type text,"
            + " first_played_time integer)";

    public static final String CREATE_TIDAL_ETAG =
            "create table if not exists tb_tidal_etag(id integer primary key autoincrement)";

    /** The date the app update was last offered (VersionResponseHandler). */
    public static final String CREATE_SOFTUPGRADE =
            "create table if not exists tb_softupgrade(id integer primary key autoincrement,"
            + " notifydate text)";

    public static final String CREATE_PINYIN =
            "create table if not exists tb_pinyin(id integer primary key autoincrement)";

    /** App settings, one row (SpotifyHelpStore). */
    public static final String CREATE_APPSETTING =
            "create table if not exists tb_appsetting(id integer primary key autoincrement,"
            + " spotifyhelpshow text)";

    public static final String CREATE_NIHEARTRADIO =
            "create table if not exists tb_niheartradio(id integer primary key autoincrement)";

    public static final String CREATE_RHAPSODY =
            "create table if not exists tb_rhapsody(id integer primary key autoincrement)";

    public static final String CREATE_DEEZER =
            "create table if not exists tb_deezer(id integer primary key autoincrement)";

    /**
     * Run on every open: onUpgrade only rebuilds tb_last_played, so a database made by an older
     * version gets the settings table here.
     */
    public static final String UPGRADE_ON_OPEN = CREATE_APPSETTING;
}
