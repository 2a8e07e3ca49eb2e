/*
 * Turns the "data" part of QingTing answers into GroupItem, Channel and MediaItem objects, one
 * static method per answer shape. The program parsers all start from program(), which fills the
 * shared fields. Each then adds what its shape carries: a play address, air times or a parent
 * channel. Images come from thumb() everywhere, so the choice of image size lives in one place.
 */
package com.galsaza.action.qingting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galsaza.model.qingting.GroupItem;
import com.galsaza.model.qingting.MediaItem;
import com.galsaza.model.qingting.channel.Channel;

/**
 * Reads the "data" parts of the QingTing open API's answers. Missing fields are left at their
 * defaults; an entry that is not an object ends the parse with a JSONException.
 */
final class QingtingParser
{
    /** Categories: {"id", "name"}. */
    static List<GroupItem> parseGroupList(JSONArray data) throws JSONException
    {
        List<GroupItem> list = new ArrayList<GroupItem>();
        for (int i = 0; i < data.length(); i++)
        {
            // getJSONObject throws for a non-object entry, which ends the whole parse.
            JSONObject o = data.getJSONObject(i);
            GroupItem item = new GroupItem();
            // A missing or non-numeric id becomes 0.
            item.id = o.optLong("id");
            item.name = o.optString("name");
            list.add(item);
        }
        return list;
    }
    
    /** Live radio regions, which name themselves by "title". */
    static List<GroupItem> parseGroupListB(JSONArray data) throws JSONException
    {
        List<GroupItem> list = new ArrayList<GroupItem>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            GroupItem item = new GroupItem();
            item.id = o.optLong("id");
            // Same shape as parseGroupList except the label key, "title" instead of "name".
            item.name = o.optString("title");
            list.add(item);
        }
        return list;
    }
    
    /** On-demand channels of a category. */
    static List<Channel> parseChannels(JSONArray data) throws JSONException
    {
        List<Channel> list = new ArrayList<Channel>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            Channel channel = new Channel();
            channel.id = o.optLong("id");
            channel.title = o.optString("title");
            channel.description = o.optString("description");
            channel.thumb = thumb(o);
            // A missing count becomes 0.
            channel.programCount = o.optInt("program_count");
            list.add(channel);
        }
        return list;
    }
    
    /** One channel's detail, as a MediaItem whose channelId is its own id. */
    static MediaItem parseChannelDetail(JSONObject data)
    {
        // Takes a single object and throws nothing; missing fields get their defaults.
        MediaItem item = new MediaItem();
        item.id = data.optLong("id");
        // A channel stands as its own channel, so the detail row carries a channelId like the
        // program rows do.
        item.channelId = item.id;
        item.title = data.optString("title");
        item.description = data.optString("description");
        item.thumb = thumb(data);
        return item;
    }
    
    /** A page of an on-demand channel's programs; the address is the first of "mediainfo". */
    static List<MediaItem> parseProgramPage(JSONArray data) throws JSONException
    {
        List<MediaItem> list = new ArrayList<MediaItem>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            MediaItem item = program(o);
            // Without "mediainfo" or "bitrates_url", playUrl keeps its default.
            JSONObject media = o.optJSONObject("mediainfo");
            JSONArray urls = media == null ? null : media.optJSONArray("bitrates_url");
            if (urls != null && urls.length() > 0)
            {
                // Only the first bitrate's address is used; if that entry is not an object,
                // getJSONObject throws and the page is lost.
                item.playUrl = urls.getJSONObject(0).optString("file_path");
            }
            list.add(item);
        }
        return list;
    }
    
    /** A page of a live channel's programs, with their times of day. */
    static List<MediaItem> parseProgramPageB(JSONArray data) throws JSONException
    {
        List<MediaItem> list = new ArrayList<MediaItem>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            MediaItem item = program(o);
            // Times are kept as the strings the API sends; nothing here parses them.
            item.startTime = o.optString("start_time");
            item.endTime = o.optString("end_time");
            list.add(item);
        }
        return list;
    }
    
    /** Programs that name their address directly ("play_url"), as search results do. */
    static List<MediaItem> parsePrograms(JSONArray data) throws JSONException
    {
        List<MediaItem> list = new ArrayList<MediaItem>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            MediaItem item = program(o);
            // A missing "play_url" gives "".
            item.playUrl = o.optString("play_url");
            list.add(item);
        }
        return list;
    }
    
    /** Recommended programs, which name their channel in "parent_info". */
    static List<MediaItem> parseProgramsB(JSONArray data) throws JSONException
    {
        List<MediaItem> list = new ArrayList<MediaItem>();
        for (int i = 0; i < data.length(); i++)
        {
            JSONObject o = data.getJSONObject(i);
            MediaItem item = program(o);
            // With no "parent_info", the channelId read by program() from "channel_id" stays.
            JSONObject parent = o.optJSONObject("parent_info");
            if (parent != null)
            {
                // When "parent_info" exists, it replaces the id read from "channel_id"; a missing
                // "parent_id" there sets it to 0.
                item.channelId = parent.optLong("parent_id");
            }
            list.add(item);
        }
        return list;
    }
    
    /**
     * Fills the fields every program shape shares; the callers add the rest.
     */
    private static MediaItem program(JSONObject o)
    {
        MediaItem item = new MediaItem();
        item.id = o.optLong("id");
        item.channelId = o.optLong("channel_id");
        item.title = o.optString("title");
        item.description = o.optString("description");
        item.thumb = thumb(o);
        // A missing duration becomes 0.
        item.duration = o.optInt("duration");
        return item;
    }
    
    /** "thumb", or the middle size of "thumbs". */
    private static String thumb(JSONObject o)
    {
        // A "thumbs" object takes precedence even without a "200_thumb" key; {"thumbs":{}} gives
        // "", not the "thumb" value.
        JSONObject thumbs = o.optJSONObject("thumbs");
        if (thumbs != null)
        {
            return thumbs.optString("200_thumb");
        }
        return o.optString("thumb");
    }
}
