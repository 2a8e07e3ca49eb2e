/*
 * Prepares a SetVolume action invocation with InstanceID 0, the Single channel and the requested
 * volume. Its override of a only logs a fine-level message once the invocation is passed back.
 */
package org.teleal.cling.support.d.a;

import java.util.logging.Logger;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;
import org.teleal.cling.model.types.ah;
import org.teleal.cling.support.model.Channel;

public abstract class c extends org.teleal.cling.controlpoint.b {

    private static Logger a = Logger.getLogger(c.class.getName());

    public c(Service service, long desiredVolume) {
        this(new ad(0L), service, desiredVolume);
    }

    private c(ad instanceId, Service service, long desiredVolume) {
        super(new d(service.a("SetVolume")));
        a().a("InstanceID", instanceId);
        // This volume call names the Single channel, while the SetChannel call in b names Master.
        a().a("Channel", Channel.Single.toString());
        a().a("DesiredVolume", new ah(desiredVolume));
    }

    @Override
    public void a(d invocation) {
        a.fine("Executed successfully");
    }
}
