/*
 * Stores and reads one flag in tb_appsetting that says whether a help screen should be shown. It
 * uses the database held by WAApplication.instance.
 */
package com.galsaza.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galsaza.app.WAApplication;

public final class SpotifyHelpStore {
    public static void setSpotifyHelpShown(boolean show) {
        SQLiteDatabase database1 = WAApplication.instance.database;
        // Clearing the table first keeps at most one row, stored as the text 1 or 0.
        database1.execSQL("delete from tb_appsetting");
        database1.execSQL("insert into tb_appsetting(spotifyhelpshow) values(?)", new Object[] {show ? "1" : "0"});
    }
    
    public static boolean shouldShowSpotifyHelp() {
        // The default is true. Only a first row whose trimmed value is 0 turns it off, so an empty
        // table, a 1 or any other text keeps it on.
        boolean shouldShow = true;
        String sql = "select spotifyhelpshow from tb_appsetting";
        Cursor spotifyCursor = WAApplication.instance.database.rawQuery(sql, null);
        try {        	
        	if (spotifyCursor.getCount() > 0) {        		
	            while(spotifyCursor.moveToNext()) {
	            	String showStr = spotifyCursor.getString(spotifyCursor.getColumnIndex("spotifyhelpshow"));
	            	Boolean shouldNotShow = showStr.trim().equals("0");
	            	if(shouldNotShow) {
	            		shouldShow = false;
	            	}
	                // Only the first row is examined.
	                break;
	            }        		
        	}
        } catch (Exception e) {
            // on any read error the help is shown
        } finally {
            if (spotifyCursor != null) {
                spotifyCursor.close();
            }
        }
        return shouldShow;
    }
}
