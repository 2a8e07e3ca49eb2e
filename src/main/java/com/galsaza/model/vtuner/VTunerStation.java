/*
 * Plain holder of a station's numeric id, name, stream address, description and logo.
 */
package com.galsaza.model.vtuner;

/**
 * A radio station of a vTuner list (an Item of type Station).
 */
public class VTunerStation {
    public long   id;
    public String name        = "";
    public String url         = "";
    public String description = "";
    public String logo        = "";
}
