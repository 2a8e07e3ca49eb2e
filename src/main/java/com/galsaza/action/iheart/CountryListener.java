/*
 * Receives the filtered, name-sorted country list, plus failures.
 */
package com.galsaza.action.iheart;

import java.util.List;

import com.galsaza.model.j.RadioBase;

public interface CountryListener extends ErrorListener {
	void onCountries (List<RadioBase> countries);
}
