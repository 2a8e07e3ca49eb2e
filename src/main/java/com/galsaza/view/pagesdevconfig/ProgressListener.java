/*
 * Upgrade progress callback that takes a status code, then a percentage when the code is 0.
 */
package com.galsaza.view.pagesdevconfig;

public interface ProgressListener
{

    public abstract void onProgress(int i, int j);
}
