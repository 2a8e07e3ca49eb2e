/*
 * Receives the name-sorted genre list, or null for a null reply.
 */
package com.galsaza.action.iheart;

import java.util.List;

import com.galsaza.model.j.RadioInfo;

public interface GenreListener extends ErrorListener {
	void onGenres (List<RadioInfo> genres);
}
