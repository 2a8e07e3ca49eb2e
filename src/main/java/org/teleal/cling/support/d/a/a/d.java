/*
 * Trigger modes of an alarm; a() gives the Trigger text, which matches each constant's name.
 */
package org.teleal.cling.support.d.a.a;

public enum d {
	Once("Once"),
	EveryDay("EveryDay"),
	EveryWeek("EveryWeek"),
	EveryMonth("EveryMonth");

    private String e;

    d(String value) {
        this.e = value;
    }

    public final String a() {
        return e;
    }

}
