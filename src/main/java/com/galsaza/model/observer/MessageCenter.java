/*
 * Singleton Observable relay: post marks it changed and hands the message, unchanged, to every
 * observer on the calling thread.
 */
package com.galsaza.model.observer;

import java.util.Observable;

/**
 * Tells its observers of app-wide messages, such as a new cover bitmap of the play screens.
 */
public final class MessageCenter extends Observable {
    private static final MessageCenter instance = new MessageCenter();

    public static MessageCenter getInstance() {
        return instance;
    }

    public void post(Object message) {
        setChanged();
        notifyObservers(message);
    }
}
