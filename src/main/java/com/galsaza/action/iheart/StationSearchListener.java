/*
 * Receives name-sorted search results, or null for a null reply.
 */
package com.galsaza.action.iheart;

import java.util.List;

import com.galsaza.model.j.RadioConverter;

public interface StationSearchListener extends ErrorListener {
	void onStations (List<RadioConverter> stations);
}
