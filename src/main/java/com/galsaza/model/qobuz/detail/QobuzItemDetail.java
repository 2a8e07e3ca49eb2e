/*
 * Adds a description and an album list to the base item; albums starts null, not as an empty list.
 */
package com.galsaza.model.qobuz.detail;

import com.galsaza.model.qobuz.QobuzBaseItem;

import java.util.List;

/**
 * An artist with the albums the detail answer lists for it.
 */
public class QobuzItemDetail extends QobuzBaseItem {
    public String description = "";
    public List<QobuzBaseItem> albums;
}
