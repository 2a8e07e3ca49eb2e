/*
 * Data holder describing one firmware upgrade; forced starts false.
 */
package com.galsaza.view.pagesdevconfig;

public final class UpgradeInfo
{

    public UpgradeInfo()
    {
        forced = false;
    }

    public String name;
    public String url;
    public String version;
    public int progress;
    public int size;
    public boolean forced;
}
