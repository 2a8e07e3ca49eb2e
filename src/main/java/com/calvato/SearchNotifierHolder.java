/*
 * Holds the one SearchNotifier instance, created when this class first loads.
 */
package com.calvato;

final class SearchNotifierHolder {

	static SearchNotifier instance = new SearchNotifier((byte) 0);
}
