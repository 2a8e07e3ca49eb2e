/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: ActionInvocation
 * under the obfuscated name part of the code uses.
 */
package org.teleal.cling.model.a;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Action;

public class d extends ActionInvocation {

    public d(Action action) {
        super(action);
    }

    /** Sets an input value ({@link #setInput}). */
    public void a(String name, Object value) {
        setInput(name, value);
    }
}
