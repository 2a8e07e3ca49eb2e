/*
 * Marker interface with no methods; code here only checks whether one is present.
 */
package com.galsaza.action.iheart2;

public interface RegisterListener {
}
