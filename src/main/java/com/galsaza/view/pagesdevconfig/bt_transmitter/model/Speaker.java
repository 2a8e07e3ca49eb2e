/*
 * A plain record with public mutable fields, whose strings start empty rather than null.
 * serialVersionUID is fixed at 1, so serialized copies stay readable while the fields stay the
 * same.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.model;

import java.io.Serializable;

/**
 * A Bluetooth speaker the speaker's transmitter found or was paired with.
 */
public final class Speaker implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name = "";
    /** The name the user gave it; empty when none. */
    public String alias = "";
    /** Its Bluetooth address, which the connect message names. */
    public String address = "";
    /** 1 while the transmitter is connected to it, 0 otherwise. */
    public int state;
}
