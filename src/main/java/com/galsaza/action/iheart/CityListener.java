/*
 * Receives parsed city lists, or null for a null reply, plus failures.
 */
package com.galsaza.action.iheart;

import java.util.List;

import com.galsaza.model.j.RadioStationExtended;

public interface CityListener extends ErrorListener {
	void onCities (List<RadioStationExtended> cities);
}
