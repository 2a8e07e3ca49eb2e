/*
 * Serializable status with state 0 and message null by default. Source type and source id are both
 * -1 until set.
 */
package com.galsaza.model.i;

import java.io.Serializable;

@SuppressWarnings("serial") final public class PlayState implements Serializable {
    public int        state      = 0;
    public String     message    = null;
    public int        sourceType = -1;
    public int        sourceId = -1;
}
