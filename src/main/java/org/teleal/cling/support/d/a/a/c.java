/*
 * Actions an alarm runs when it fires; a() gives the Method text, which matches each constant's
 * name.
 */
package org.teleal.cling.support.d.a.a;

public enum c {
    RunScript("RunScript"),
    PlayUrl("PlayUrl"),
    PlayQueue("PlayQueue"),
    PlayKeyMap("PlayKeyMap"),
    Stop("Stop");

    private String f;

    c(String value) {
        this.f = value;
    }

    public final String a() {
        return f;
    }

}
