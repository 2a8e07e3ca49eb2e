/*
 * Receives the clicked row position together with the adapter's current item list.
 */
package com.galsaza.action.pandora;

import java.util.List;

import org.teleal.cling.support.c.a.b.e.a_2;

public abstract interface OnItemClickListener {
	public abstract void onItemClick(int i, List<a_2> adapter);
}
