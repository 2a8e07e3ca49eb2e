/*
 * Image record holding an address, with width and height both 0 until set.
 */
package com.galsaza.model.g;

@SuppressWarnings("serial") public final class DeezerImage {
    public String url    = "";
    public int    width  = 0;
    public int    height = 0;
}
