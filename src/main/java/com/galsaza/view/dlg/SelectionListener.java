/*
 * One callback; the item carries the trimmed keyword, which may be empty.
 */
package com.galsaza.view.dlg;

import com.galsaza.model.HistoryItem;

/**
 * Gets the keyword a search popup was confirmed with.
 */
public interface SelectionListener {
    void onActionSelected(HistoryItem item);
}
