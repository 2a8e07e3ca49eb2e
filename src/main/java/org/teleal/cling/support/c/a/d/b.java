/*
 * Callback that issues BrowseMedia with ObjectID, BrowseFlag, MediaType, Filter and paging values
 * set through a().a. Its two inherited a methods have empty bodies, so nothing runs when they are
 * called; callers only pick the page.
 */
package org.teleal.cling.support.c.a.d;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;

public class b extends a_2
{
    public b(Service service, String objectID, String browseFlag, String mediaType, String filter, int page)
    {
        // The page size is always 50: new b(service, id, flag, type, filter, 2) sends PerPage 50
        // and Page 2, both wrapped in ad.
        this(service, objectID, browseFlag, mediaType, filter, 50, page);
    }

    private b(Service service, String objectID, String browseFlag, String mediaType, String filter, int perPage, int page)
    {
        super(new org.teleal.cling.model.a.d(service.a("BrowseMedia")));
        a().a("ObjectID",objectID);
        a().a("BrowseFlag",browseFlag);
        a().a("MediaType",mediaType);
        a().a("Filter",filter);
        a().a("PerPage", new ad(perPage));
    	a().a("Page", new ad(page));
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation) {
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation, org.teleal.cling.model.c.l operation,
    		String defaultMsg) {
    }

}
