/*
 * A fixed page size and content kind plus one changing page number that starts at 0; with pageSize
 * 50, pageIndex 2 starts at row 100.
 */
package org.music.loader;

/**
 * Which page of the phone's music to read next, and of what: sourceType 0 reads artists, 1
 * albums, 2 songs. The reader moves pageIndex on after a page that held anything.
 */
public final class ContentPager {
	public final int pageSize;
	public final int sourceType;
	public int pageIndex = 0;

	public ContentPager(int pageSize, int sourceType) {
		this.pageSize = pageSize;
		this.sourceType = sourceType;
	}
}
