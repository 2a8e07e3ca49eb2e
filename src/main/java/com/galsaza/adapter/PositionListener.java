/*
 * Callback that takes the position of a clicked row as its only argument.
 */
package com.galsaza.adapter;

public interface PositionListener {
    void onPositionClick(int i);
}
