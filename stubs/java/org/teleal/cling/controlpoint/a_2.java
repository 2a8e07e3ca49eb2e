/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: ActionCallback
 * under the obfuscated names part of the code uses (a() for the invocation, a(d) for success,
 * a(d, l, String) for failure).
 */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.a.d;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.c.l;
import org.teleal.cling.model.message.UpnpResponse;

public abstract class a_2 extends ActionCallback {

    protected a_2(d actionInvocation) {
        super(actionInvocation);
    }

    public d a() {
        return (d) actionInvocation;
    }

    public abstract void a(d invocation);

    public abstract void a(d invocation, l operation, String defaultMsg);

    @Override
    public final void success(ActionInvocation invocation) {
        a((d) invocation);
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        a((d) invocation, (l) operation, defaultMsg);
    }

    @Override
    UpnpResponse createResponse(int status, String message) {
        return new l(status, message);
    }
}
