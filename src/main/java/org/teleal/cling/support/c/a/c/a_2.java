/*
 * Abstract base whose public constructor looks up GetKeyMapping through service.a, wraps the
 * result in a new org.teleal.cling.model.a.d and passes that to the superclass.
 */
package org.teleal.cling.support.c.a.c;

import org.teleal.cling.model.meta.Service;

public abstract class a_2 extends org.teleal.cling.controlpoint.a_2
{
    private a_2(org.teleal.cling.model.a.d actionInvocation)
    {
        super(actionInvocation);
    }
    
    public a_2(Service service)
    {
        this(
    		new org.teleal.cling.model.a.d(service.a("GetKeyMapping"))
        );
    }

}
