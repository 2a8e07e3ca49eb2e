/*
 * Switch listener that writes the new on/off state straight into the SourceEntry it is handed.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.adapter.musicedit.OnSourceSwitchListener;
import com.galsaza.model.k.SourceEntry;

/**
 * A source switched on or off in the list: the entry takes the new state, which the fragment saves
 * when its view is torn down.
 */
final class MusicEditItemListener implements OnSourceSwitchListener {
    final MusicEditFragment fragment;

    MusicEditItemListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitch(SourceEntry entry, boolean on) {
        // Changes the given entry in place; nothing is sent or stored from here.
        entry.enabled = on;
    }
}
