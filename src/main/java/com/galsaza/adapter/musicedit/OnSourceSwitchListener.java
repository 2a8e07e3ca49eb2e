/*
 * Callback for a switched source: entry is the row's SourceEntry, on its new checked state.
 */
package com.galsaza.adapter.musicedit;

import com.galsaza.model.k.SourceEntry;

/**
 * Told when the user switches a music source of the list on or off.
 */
public interface OnSourceSwitchListener {
    void onSwitch(SourceEntry entry, boolean on);
}
