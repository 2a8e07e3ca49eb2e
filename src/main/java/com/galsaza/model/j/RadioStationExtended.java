/*
 * RadioBase fields plus a RadioDetail that is created together with the object, so detail starts
 * non-null.
 */
package com.galsaza.model.j;

@SuppressWarnings("serial") final public class RadioStationExtended extends RadioBase {
    public RadioDetail detail = new RadioDetail();
}
