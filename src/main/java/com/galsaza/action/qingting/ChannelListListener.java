/*
 * Receives either a parsed channel list, possibly null, or a bare error signal.
 */
package com.galsaza.action.qingting;

import java.util.List;

import com.galsaza.model.qingting.channel.Channel;

public interface ChannelListListener
{
    
    void onResult(List<Channel> list);
    
    void onError();
}
