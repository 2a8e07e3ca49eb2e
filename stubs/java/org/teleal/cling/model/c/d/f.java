/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the search target
 * header "ST: ssdp:all" (STAllHeader), under the obfuscated name the code uses.
 */
package org.teleal.cling.model.c.d;

public class f {

    public String getString() {
        return "ssdp:all";
    }
}
