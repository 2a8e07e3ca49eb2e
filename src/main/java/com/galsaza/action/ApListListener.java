/*
 * Receives access-point scan results: the reply text with its parsed entries, or a bare failure
 * signal.
 */
package com.galsaza.action;

import com.galsaza.model.ApInfo;

import java.util.List;

public abstract interface ApListListener
{
    public abstract void onApListLoaded(String paramString, List<ApInfo> paramList);

    public abstract void onFailure();
}
