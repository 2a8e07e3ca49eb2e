/*
 * Callback for the channel list; channels is null for an empty data array.
 */
package com.galsaza.action.online;

import com.galsaza.model.online.channel.ChannelList;

public interface ChannelListListener {
	public void onFailure();
	public void onSuccess(ChannelList channels);
}
