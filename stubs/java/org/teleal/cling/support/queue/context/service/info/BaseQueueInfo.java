/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves: the fields every queue description shares.
 */
package org.teleal.cling.support.queue.context.service.info;

public class BaseQueueInfo {
    public String name = "";
    public String source = "";
    public String searchUrl = "";
    public String quality = "";
    public String updateTime = "";
    public String lastPlayIndex = "";
    public String trackNumber = "";

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [name=" + name + ", source=" + source + ", searchUrl=" + searchUrl
                + ", trackNumber=" + trackNumber + ", lastPlayIndex=" + lastPlayIndex + "]";
    }
}
