/*
 * Pairs a container object with the list of SongItem entries it holds. The no-argument constructor
 * leaves both fields null.
 */
package com.galsaza.model;

import java.util.List;

public final class MediaContainer {
	public org.teleal.cling.support.c.a.b.e.a_2 container;
	public List<SongItem> items;
	
	public MediaContainer() {		
	}
	
	public MediaContainer(org.teleal.cling.support.c.a.b.e.a_2 container, List<SongItem> items) {		
		this.container = container;
		this.items = items;
	}
}
