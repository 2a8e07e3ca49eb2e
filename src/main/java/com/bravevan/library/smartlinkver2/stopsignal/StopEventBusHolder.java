/*
 * Holds the one StopEventBus, which is created when getInstance first initializes this class.
 */
package com.bravevan.library.smartlinkver2.stopsignal;

final class StopEventBusHolder {
    static StopEventBus instance = new StopEventBus();
}
