/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves: a Pandora queue description.
 */
package org.teleal.cling.support.queue.context.service.info;

public class PandoraInfo extends BaseQueueInfo {
    public String httpProxy = "";
    public String loginUsername = "";
    public String loginPassword = "";
    public String markSearch = "";
    public String picUrl = "";
    public String stationId = "";
}
