/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: UpnpResponse under
 * the obfuscated name part of the code uses.
 */
package org.teleal.cling.model.c;

import org.teleal.cling.model.message.UpnpResponse;

public class l extends UpnpResponse {

    public l(int statusCode, String statusMessage) {
        super(statusCode, statusMessage);
    }
}
