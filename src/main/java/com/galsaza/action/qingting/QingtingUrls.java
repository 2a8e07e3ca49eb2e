/*
 * Builds the request URL for one page of a channel's programs, always asking for 50 items per
 * page.
 */
package com.galsaza.action.qingting;

public final class QingtingUrls
{
    
    public static final String buildProgramsUrl(String accessToken, long channelItemId, int page)
    {
        return String.format("https://api.open.qingting.fm/v6/media/channelondemands/%s/programs/curpage/%d/pagesize/%d?access_token=%s",
                String.valueOf(channelItemId), page, 50, accessToken
                );
    }
    
}
