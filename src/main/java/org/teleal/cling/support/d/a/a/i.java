/*
 * Prepares a SetAlarmQueue action invocation whose AlarmContext argument is the alarm's AlarmInfo
 * XML text produced by its toString.
 */
package org.teleal.cling.support.d.a.a;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;

public abstract class i
        extends org.teleal.cling.controlpoint.a_2 {

    private i(org.teleal.cling.model.a.d invocation) {
        super(invocation);
    }

    public i(Service<Device, Service> service, a_2 alarm) {
        this(new org.teleal.cling.model.a.d(service.a("SetAlarmQueue")));

        a().a("AlarmContext", alarm.toString());
    }
}
