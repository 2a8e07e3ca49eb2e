/*
 * Stores music folder names in tb_music_folder and clears album rows in tb_album_info, running
 * each statement directly on the application database. Listing methods order rows by id descending
 * and leave out two reserved folder names.
 */
package com.galsaza.action;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;

import java.util.ArrayList;
import java.util.List;

public final class MusicFolderDao {
    SQLiteDatabase database = WAApplication.instance.database;

    public final void replaceFolder(String oldName, String newName) {
        // Renaming deletes every row named oldName and inserts a new row rather than updating in
        // place. If newName already exists, a second row with that name is added.
        database.execSQL("delete from tb_music_folder where folder_name=?", new Object[]{oldName});
        database.execSQL("insert into tb_music_folder(folder_name)values(?)", new Object[]{newName});
    }

    public final List<String> getFolderNames() {
        List<String> folders = new ArrayList();
        Cursor cursor = database.rawQuery("select folder_name from tb_music_folder where folder_name!=? and folder_name!=? order by id desc ", new String[]{"@Favorite5_@_2_@_0Default", "@TuneInStation5_@_2_@_0Default"});

        while (cursor.moveToNext()) {
            folders.add(cursor.getString(cursor.getColumnIndex("folder_name")));
        }

        cursor.close();
        return folders;
    }

    public final void insertFolder(String folderName) {
        // There is no duplicate check; hasFolder can be checked first to avoid a second row with
        // the same name.
        database.execSQL("insert into tb_music_folder(folder_name)values(?)", new Object[]{folderName});
    }

    public final List<String> getRecentFolderNames() {
        List<String> folders = new ArrayList<>();
        // Same query as getFolderNames, capped at two rows.
        Cursor cursor = database.rawQuery("select folder_name  from tb_music_folder where folder_name!=? and folder_name!=? order by id desc limit 2", new String[]{"@Favorite5_@_2_@_0Default", "@TuneInStation5_@_2_@_0Default"});
        while (cursor.moveToNext()) {
            folders.add(cursor.getString(cursor.getColumnIndex("folder_name")));
        }
        cursor.close();
        return folders;
    }

    public final void deleteFolder(String folder) {
        // Only tb_music_folder is touched; the folder's tb_album_info rows need deleteAlbumInfo.
        database.execSQL("delete from tb_music_folder where folder_name=?", new Object[]{folder});
    }

    public final void deleteAlbumInfo(String folder) {
        database.execSQL("delete from tb_album_info where folder_name=?", new Object[]{folder});
    }

    public final boolean hasFolder(String folder) {
        Cursor cursor = database.rawQuery("select id from tb_music_folder where folder_name=?", new String[]{folder});
        boolean has = false;
        // True when at least one row has that exact name.
        if (cursor.getCount() != 0) {
            has = true;
        }
        cursor.close();
        return  has;
    }
}
