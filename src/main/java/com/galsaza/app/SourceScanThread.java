/*
 * Background thread that gathers favorite URIs and recently played URIs into one set and passes it
 * to org.a.a.i.a only when the set is not empty.
 */
package com.galsaza.app;

import com.galsaza.action.FavoriteManager;
import com.galsaza.action.LastPlayedDao;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class SourceScanThread
		extends Thread {
	final WAApplication app;

	@Override
	public final void run() {
		// TreeSet keeps a URI that is in both lists once and orders the set by string.
		Set<String> uriSet = new TreeSet<>();
		FavoriteManager mgr = new FavoriteManager();
		List<String> uris = mgr.getUris();
		if (uris.size() > 0) {
			uriSet.addAll(uris);
		}
		LastPlayedDao lastPlayedDao = new LastPlayedDao();
		uris = lastPlayedDao.getRecentPlayUris();
		if (uris.size() > 0) {
			uriSet.addAll(uris);
		}
		if (uriSet.size() != 0)
			org.a.a.i.a(uriSet);
	}

	SourceScanThread(WAApplication application) {
		app = application;
	}
}
