/*
 * One listener per tap target, made fresh by VTunerStationAdapter.getView: the row's listener
 * plays the station, and the button's listener calls toggleFavorite, which adds or removes
 * depending on the list on show.
 */
package com.galsaza.view.pagesmsccontent.vtuner;

import android.view.View;

import com.galsaza.model.vtuner.VTunerStation;

/**
 * A station row: plays the station, or (its button) adds or removes the favourite.
 */
final class StationClickListener implements View.OnClickListener {
	final VTunerFragment page;
	final VTunerStation station;
	final boolean button;

	StationClickListener(VTunerFragment page, VTunerStation station, boolean button) {
		this.page = page;
		this.station = station;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		if (button) {
			page.toggleFavorite(station);
		} else {
			page.play(station);
		}
	}
}
