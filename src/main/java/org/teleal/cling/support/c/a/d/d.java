/*
 * Callback that issues DeleteMedia. The public constructor forwards to a private one that sets
 * ObjectID, MediaType, Filter and FileID as given through a().a. Its two inherited a methods are
 * overridden with empty bodies, so nothing happens when they are called.
 */
package org.teleal.cling.support.c.a.d;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;

public class d extends a_2
{
    public d(Service service, String objectID, String mediaType, String filter, String fileID)
    {
        this(service, objectID, mediaType, filter, fileID, null);
    }

    private d(Service service, String objectID, String mediaType, String filter, String fileID, String taskContext)
    {
		super(new org.teleal.cling.model.a.d(service.a("DeleteMedia")));
		a().a("ObjectID",objectID);
		a().a("MediaType",mediaType);
		a().a("Filter",filter);
		a().a("FileID",fileID);
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation) {
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation, org.teleal.cling.model.c.l operation,
    		String defaultMsg) {
    }

}
