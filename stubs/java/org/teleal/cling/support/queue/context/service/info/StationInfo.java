/*
 * Stand-in for the queue-context model of the Cling fork (org.teleal.cling.support), which no
 * Maven registry serves: a radio station queue description.
 */
package org.teleal.cling.support.queue.context.service.info;

public class StationInfo extends BaseQueueInfo {
    public String picUrl = "";
    public String loginUsername = "";
    public String loginPassword = "";
    public String autoGenerate = "";
    public String stationLimit = "";
    public String markSearch = "";
    public String stationId = "";
    public String description = "";
    public String groupName = "";
    public String collected = "";
    public String maxTrackNumber = "";
    public String currentPage = "";
    public String totalPages = "";
    public String tracks = "";
    public String icon = "";
    public String userId = "";
    public String likeNum = "";
    public String bannedNum = "";
    public String playedNum = "";
    public String proStatus = "";
    public String proExpireDate = "";
}
