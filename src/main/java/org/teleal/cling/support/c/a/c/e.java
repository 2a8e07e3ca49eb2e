/*
 * Abstract base for SetKeyMapping: it builds an org.teleal.cling.model.a.d from the service,
 * passes queueContext to a().a as QueueContext, and keeps it in b.
 */
package org.teleal.cling.support.c.a.c;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;

public abstract class e extends a_2
{
	String b;
	
    private e(org.teleal.cling.model.a.d actionInvocation)
    {
        super(actionInvocation);
    }

    public e(Service service, String queueContext)
    {
        this(
    		new org.teleal.cling.model.a.d(service.a("SetKeyMapping"))
        );
        a().a("QueueContext",queueContext);
        this.b = queueContext;
    }

}
