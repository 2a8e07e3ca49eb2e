/*
 * Receives name-sorted live stations for a city, or null.
 */
package com.galsaza.action.iheart;

import java.util.List;

import com.galsaza.model.j.RadioStation;

public interface LiveStationListener extends ErrorListener {
	void onLiveStations (List<RadioStation> stations);
}
