/*
 * Carries the RadioBase fields with nothing added and serves as the nested detail of
 * RadioStationExtended.
 */
package com.galsaza.model.j;

@SuppressWarnings("serial") final public class RadioDetail extends RadioBase {}
