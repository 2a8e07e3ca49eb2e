/*
 * Builds request addresses for the QingTing open API and hands each one to HttpUtils with a
 * callback that wraps the caller's listener. The token is fetched first with requestToken. The
 * caller then keeps it and passes it to every other request. Pages are fixed at 50 items.
 */
package com.galsaza.action.qingting;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.utils.http.HttpHeader;
import com.galsaza.utils.http.HttpUtils;

/**
 * Requests to the QingTing open API. Every request but the token's carries the app's access token
 * (see {@link AccessTokenManager}); the answers reach the listeners on the main thread.
 */
public final class QingtingApi
{
    /**
     * Base for every address built here and in QingtingUrls.
     */
    static final String HOST = "https://api.open.qingting.fm";
    /** The app's client id at QingTing. */
    static final String CLIENT_ID = "kayo-android";
    
    /**
     * Only static methods; never built.
     */
    private QingtingApi()
    {
    }
    
    /** Asks for an access token for the app; the listener saves it where it wants it kept. */
    public static void requestToken(TokenListener listener)
    {
        // The client id is the only parameter passed with the token request.
        List<HttpHeader> params = new ArrayList<HttpHeader>();
        params.add(new HttpHeader("client_id", CLIENT_ID));
        HttpUtils.post(HOST + "/access?&grant_type=client_credentials", new TokenCallback(listener), null, params);
    }
    
    /** The categories of on-demand channels. */
    public static void getCategories(String accessToken, GroupListener listener)
    {
        // The token goes in the query string as given, without encoding.
        HttpUtils.get(HOST + "/v6/media/categories?access_token=" + accessToken, new GroupListCallback(listener));
    }
    
    /** One page (of 50) of a category's channels; pages count from 1. */
    public static void getChannels(String accessToken, long categoryId, int page, ChannelListListener listener)
    {
        // For category 7, page 2 and token T: HOST +
        // "/v6/media/categories/7/channels/curpage/2/pagesize/50?access_token=T".
        String url = String.format("%s/v6/media/categories/%s/channels/curpage/%d/pagesize/%d?access_token=%s",
                HOST, String.valueOf(categoryId), page, 50, accessToken);
        HttpUtils.get(url, new ChannelListCallback(listener));
    }
    
    /** One page (of 50) of a channel's programs; pages count from 1. */
    public static void getPrograms(String accessToken, long channelId, int page, PageListener listener)
    {
        // The program address is built by QingtingUrls, not here.
        HttpUtils.get(QingtingUrls.buildProgramsUrl(accessToken, channelId, page), new ProgramPageCallback(listener));
    }
}
