/*
 * Serves a fake audio library to the app's content resolver: install writes the MP3 files, fills
 * ROWS with one map per song and registers this class, and query filters, sorts and projects those
 * maps into a MatrixCursor. The state is static because Robolectric creates the provider instance,
 * so install and query share it only through ROWS, root and noCursor. Each install replaces the
 * previous library.
 */
package com.galsaza.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The phone's music library under Robolectric, which has no media store: a few small MP3 files
 * made in a temporary folder, and a content provider for the authority "media" that lists them
 * as MediaStore.Audio.Media rows. It answers the selections the app makes ("col!=0" and "col=?"
 * joined by "and") and sorts by the column named; album art is not kept (no rows).
 */
public final class PhoneMusic extends ContentProvider {

    /**
     * The projection used when a query passes none; the cursor's columns then come in this order.
     */
    static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_MUSIC,
            "title_key"};

    /** The library's rows, by column name. */
    static final List<Map<String, Object>> ROWS = new ArrayList<Map<String, Object>>();
    static File root;
    static boolean noCursor;

    /**
     * Makes the songs (title, artist, album, folder or file path ending ".mp3", seconds each) as
     * files under a new temporary folder and lets the app's content resolver find them; returns
     * each file's path, in order.
     */
    public static List<String> install(String[]... songs) throws IOException {
        // Clearing first makes each call replace the library, and noCursor is reset so an earlier
        // installGivingNoCursor no longer applies.
        ROWS.clear();
        noCursor = false;
        root = Files.createTempDirectory("phone-music").toFile();
        root.deleteOnExit();
        Map<String, Long> artistIds = new LinkedHashMap<String, Long>();
        Map<String, Long> albumIds = new LinkedHashMap<String, Long>();
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < songs.length; i++) {
            String[] s = songs[i];
            // s[3] ending in .mp3 is the file's path under root; otherwise it is a folder, and the
            // name is the title with each run of non-alphanumerics made one underscore, plus the
            // 1-based song number: "Hey Jude!" as the first song in "Music" gives
            // root/Music/Hey_Jude__1.mp3.
            File file = s[3].endsWith(".mp3") ? new File(root, s[3])
                    : new File(new File(root, s[3]), s[0].replaceAll("[^A-Za-z0-9]+", "_") + "_" + (i + 1) + ".mp3");
            file.getParentFile().mkdirs();
            writeMp3(file);
            // Artist and album ids count from 1 in order of first appearance, so artists A, B, A
            // get ids 1, 2, 1.
            if (!artistIds.containsKey(s[1])) {
                artistIds.put(s[1], (long) (artistIds.size() + 1));
            }
            if (!albumIds.containsKey(s[2])) {
                albumIds.put(s[2], (long) (albumIds.size() + 1));
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put(MediaStore.Audio.Media._ID, (long) (i + 1));
            row.put(MediaStore.Audio.Media.TITLE, s[0]);
            row.put(MediaStore.Audio.Media.ARTIST, s[1]);
            row.put(MediaStore.Audio.Media.ARTIST_ID, artistIds.get(s[1]));
            row.put(MediaStore.Audio.Media.ALBUM, s[2]);
            row.put(MediaStore.Audio.Media.ALBUM_ID, albumIds.get(s[2]));
            // s[4] is whole seconds as text; "180" becomes 180000 ms, and text that is not a whole
            // number throws NumberFormatException.
            row.put(MediaStore.Audio.Media.DURATION, Long.parseLong(s[4]) * 1000);
            row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Audio.Media.IS_MUSIC, 1L);
            row.put("title_key", s[0].toLowerCase());
            ROWS.add(row);
            paths.add(file.getAbsolutePath());
        }
        // Registered after ROWS is filled, so the first query already sees every song.
        Robolectric.setupContentProvider(PhoneMusic.class, "media");
        return paths;
    }

    /** A media store that gives no cursor for any query, as a provider that cannot answer. */
    public static void installGivingNoCursor() {
        ROWS.clear();
        noCursor = true;
        Robolectric.setupContentProvider(PhoneMusic.class, "media");
    }

    /** An MPEG-1 Layer III frame header (128 kbit/s, 44.1 kHz) before each frame of silence. */
    static void writeMp3(File file) throws IOException {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (int i = 0; i < 8; i++) {
                out.write(frame);
            }
        } finally {
            out.close();
        }
        file.deleteOnExit();
    }

    @Override
    public boolean onCreate() {
        // Returns true with no setup of its own, as its data lives in the static fields.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // With noCursor set, every query, whatever its uri, gets null.
        if (noCursor) {
            return null;
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Any uri outside the audio media table, album art among them, gets an empty cursor that
        // still has the requested columns.
        if (!uri.getPath().startsWith("/external/audio/media")) {
            return cursor;
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : ROWS) {
            if (matches(row, selection, args)) {
                rows.add(row);
            }
        }
        // Sorting happens only when the whole trimmed sort order is a column of the first row, so
        // "title ASC" leaves insertion order. Values compare as strings: durations 9000 and 10000
        // sort "10000" first.
        if (sortOrder != null && ROWS.size() > 0 && ROWS.get(0).containsKey(sortOrder.trim())) {
            final String key = sortOrder.trim();
            rows.sort(Comparator.comparing(r -> String.valueOf(r.get(key))));
        }
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A requested column the row lacks goes in as null.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        // Terms split on "and" between whitespace, in any case, and each "=?" takes the next arg
        // in order: "is_music!=0 and album_id=?" with args {"2"} keeps rows whose is_music is not
        // 0 and whose album_id, as text, is "2".
        for (String term : selection.split("(?i)\\s+and\\s+")) {
            term = term.trim();
            if (term.endsWith("!=0")) {
                Object v = row.get(term.substring(0, term.length() - 3).trim());
                if (v == null || String.valueOf(v).equals("0")) {
                    return false;
                }
            } else if (term.endsWith("=?")) {
                Object v = row.get(term.substring(0, term.length() - 2).trim());
                if (v == null || !String.valueOf(v).equals(args[arg++])) {
                    return false;
                }
            } else {
                // Any other term form throws, so a selection this parser cannot read never gets an
                // unfiltered answer.
                throw new IllegalArgumentException("selection not understood: " + selection + " " + Arrays.toString(args));
            }
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The library is read-only here; insert, delete and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
