package com.galsaza.app;

import android.app.Activity;
import android.content.Intent;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The activities of the app that are open, among them the main pages. Observers hear of each
 * activity that is attached or detached.
 */
public final class AppSession {
	private static AppSession instance = null;

	private final List<Activity> activities = new ArrayList<Activity>();
	private final SessionObservable observable = new SessionObservable();

	private AppSession() {
	}

	/**
	 * Creates the session on first use; later calls keep it.
	 */
	public static synchronized void init() {
		if (instance == null) {
			instance = new AppSession();
		}
	}

	public static AppSession getInstance() {
		init();
		return instance;
	}

	public static void addObserver(Observer observer) {
		getInstance().observable.addObserver(observer);
	}

	public static void removeObserver(Observer observer) {
		getInstance().observable.deleteObserver(observer);
	}

	public static void attach(Activity activity) {
		AppSession session = getInstance();
		session.activities.add(activity);
		session.observable.changed(activity);
	}

	public static void detach(Activity activity) {
		AppSession session = getInstance();
		session.activities.remove(activity);
		session.observable.changed(activity);
	}

	/**
	 * The main pages, or null while they are not open.
	 */
	public static MusicContentPagersActivity getMainActivity() {
		List<Activity> activities = getInstance().activities;
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i) instanceof MusicContentPagersActivity) {
				return (MusicContentPagersActivity) activities.get(i);
			}
		}
		return null;
	}

	/**
	 * Goes back to the main pages from the given activity, closing the activities opened above
	 * them.
	 */
	public static void returnToMain(Activity from) {
		Intent intent = new Intent(from, MusicContentPagersActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		from.startActivity(intent);
	}

	/**
	 * Passes an attach or detach on to the observers.
	 */
	static final class SessionObservable extends Observable {
		void changed(Activity activity) {
			setChanged();
			notifyObservers(activity);
		}
	}
}
