/*
 * Prepares a DeleteAlarmQueue action invocation on the given service with its AlarmName argument
 * set; the class is abstract and leaves the rest to subclasses.
 */
package org.teleal.cling.support.d.a.a;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;

public abstract class g
        extends org.teleal.cling.controlpoint.a_2 {

    private g(org.teleal.cling.model.a.d invocation) {
        super(invocation);
    }

    public g(Service<Device, Service> service, String alarmName) {
        this(new org.teleal.cling.model.a.d(service.a("DeleteAlarmQueue")));

        a().a("AlarmName", alarmName);
    }
}
