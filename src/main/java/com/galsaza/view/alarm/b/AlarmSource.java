/*
 * An immutable pair of a display title and the speaker-side source name, with no behaviour beyond
 * holding them.
 */
package com.galsaza.view.alarm.b;

/**
 * A music source an alarm can play from: the name shown to the user and the source's name as the
 * speaker knows it.
 */
public final class AlarmSource {
    public final String title;
    public final String source;

    public AlarmSource(String title, String source) {
        this.title = title;
        this.source = source;
    }
}
