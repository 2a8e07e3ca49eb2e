/*
 * Shared Observable signalling a matched search; notifyListeners sets the changed flag first,
 * because notifyObservers otherwise skips every observer.
 */
package com.calvato;

import java.util.Observable;

public final class SearchNotifier extends Observable {

	private SearchNotifier () {
	}

	SearchNotifier (byte marker) {
		this();
	}

	public static SearchNotifier getInstance () {
		return SearchNotifierHolder.instance;
	}

	public final void notifyListeners () {
		setChanged();
		notifyObservers();
	}
}
