/*
 * Prepares a GetControlDeviceInfo action invocation on the given service. The public constructor
 * fixes InstanceID at 0, and the class stays abstract so subclasses handle the rest.
 */
package org.teleal.cling.support.d.a;

import java.util.logging.Logger;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;

public abstract class a_2
        extends org.teleal.cling.controlpoint.a_2 {

    private static Logger a = Logger.getLogger(a_2.class.getName());

    public a_2(Service service) {
        this(new ad(0L), service);
    }

    private a_2(ad instanceId, Service service) {
        super(new d(service.a("GetControlDeviceInfo")));
        a().a("InstanceID", instanceId);

    }


}
