/*
 * Callback that issues BrowseDownloadTask for one task name. The public constructor passes PerPage
 * and Page as 0 to the private one, which sets TaskName, PerPage and Page through a().a. Both
 * inherited a methods are overridden with empty bodies, so nothing runs when the superclass calls
 * them.
 */
package org.teleal.cling.support.c.a.d;

import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;

public class a_2 extends org.teleal.cling.controlpoint.a_2
{
    public a_2(Service service, String taskName)
    {
        this(service, taskName, 0,0);
    }

    private a_2(Service service, String taskName, int perPage, int page)
    {
		super(new org.teleal.cling.model.a.d(service.a("BrowseDownloadTask")));
		a().a("TaskName",taskName);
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
