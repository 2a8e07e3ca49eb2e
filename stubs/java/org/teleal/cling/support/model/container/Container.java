/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: a container (a
 * folder) of a ContentDirectory.
 */
package org.teleal.cling.support.model.container;

import org.teleal.cling.support.model.DIDLObject;

/**
 * Empty in this stub, unlike Cling's Container, which carries a child count and its child
 * containers and items.
 */
public class Container extends DIDLObject {
}
