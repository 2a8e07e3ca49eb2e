/*
 * Wraps the channel list in a mutable ArrayList that starts empty, never null.
 */
package com.galsaza.model.online.channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio channels of the online catalogue, in the order the server lists them.
 */
public class ChannelList {
    public List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
}
