/*
 * File helpers around one shared root. init records the external storage folder once, and
 * getRelativePath cuts that root off paths. Until init has run, getRelativePath returns every path
 * unchanged.
 */
package com.galsaza.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File helpers. Paths handed to the phone's media server are made relative to the root set by
 * init, the external storage folder.
 */
public final class FileUtils {

	private static String rootPath = null;

	public static void init() {
		// Only the first call sets the root; later calls keep it.
		if (rootPath == null) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	public static void init(Context context) {
		// The context is not used.
		init();
	}

	/**
	 * Returns the file at path, or null when there is none.
	 */
	public static File getFile(String path) {
		File file = new File(path);
		return file.exists() ? file : null;
	}

	/**
	 * Creates an empty file at path, with its parent folders; returns null when that fails.
	 */
	public static File createFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// A file that already exists is kept and returned as it is, since createNewFile then
			// returns false without throwing.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * The path below the root, starting with "/"; a path outside the root is returned unchanged.
	 * For example "/storage/emulated/0/Music/a.jpg" gives "/Music/a.jpg".
	 */
	public static String getRelativePath(String path) {
		// Adding "/" stops a sibling such as "/storage/emulated/01" from matching the root
		// "/storage/emulated/0".
		if (rootPath != null && path.startsWith(rootPath + "/")) {
			// Cutting exactly the root's length keeps the leading slash of the rest.
			return path.substring(rootPath.length());
		}
		return path;
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles gives null for a plain file, so only folders recurse; their contents go first,
		// because a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
