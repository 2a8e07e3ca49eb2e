/*
 * RadioConverter with nothing added, so toMediaItem accepts it directly.
 */
package com.galsaza.model.j;

@SuppressWarnings("serial") final public class RadioStation extends RadioConverter {}
