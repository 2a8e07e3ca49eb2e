/*
 * Callback taking a preset index and a list of b items.
 */
package com.galsaza.adapter;

import java.util.List;

import org.teleal.cling.support.c.a.c.b;

public interface PresetListener {
	
	public void onPresetChanged(int aIndex, List<b> aItmes);
}
