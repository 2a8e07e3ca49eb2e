/*
 * Callback that issues GetMediaDiskInfo, an action that takes no input values here, with both
 * inherited a methods overridden by empty bodies.
 */
package org.teleal.cling.support.c.a.d;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;

public class e extends a_2
{
    public e(Service service)
    {
        this(service, 0);
    }

    private e(Service service, int freq)
    {
        super(new org.teleal.cling.model.a.d(service.a("GetMediaDiskInfo")));
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation) {
    }

    @Override
    public void a(org.teleal.cling.model.a.d invocation, org.teleal.cling.model.c.l operation,
    		String defaultMsg) {
    }

}
