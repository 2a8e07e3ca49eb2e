/*
 * Lists the server modes that ResponseParser checks, each with a text label.
 */
package com.bravevan.library.smartlinkver2.discovery;

public enum ServerType {
    MAINMUZO("muzoplaer-easylink"),
    ALIBABA("alibaba-easylink"),
    LOCAL_TESTER("tester");
    private String label;

    ServerType(String label) {
        this.label = label;
    }


}
