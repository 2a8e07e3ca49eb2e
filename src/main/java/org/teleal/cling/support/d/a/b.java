/*
 * Prepares a SetChannel action invocation with InstanceID 0, the Master channel and the requested
 * channel number. Its override of a only logs a fine-level message once the invocation is passed
 * back.
 */
package org.teleal.cling.support.d.a;

import java.util.logging.Logger;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;
import org.teleal.cling.model.types.ah;
import org.teleal.cling.support.model.Channel;

public abstract class b extends org.teleal.cling.controlpoint.b {

    private static Logger a = Logger.getLogger(b.class.getName());

    public b(Service service, int desiredChannel) {
        this(new ad(0L), service, desiredChannel);
    }

    private b(ad instanceId, Service service, int desiredChannel) {
        super(new d(service.a("SetChannel")));
        a().a("InstanceID", instanceId);
        // The channel argument is always Master; only the desired channel number comes from the
        // caller.
        a().a("Channel", Channel.Master.toString());
        a().a("DesiredChannel", new ah(desiredChannel));
    }

    @Override
    public void a(d invocation) {
        a.fine("Executed successfully");
    }
}
