/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the base of the
 * rendering-control callbacks (SetChannel, SetVolume), the same contract as a_2.
 */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.a.d;

public abstract class b extends a_2 {

    protected b(d actionInvocation) {
        super(actionInvocation);
    }
}
