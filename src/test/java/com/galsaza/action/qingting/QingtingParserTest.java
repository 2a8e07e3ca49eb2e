/*
 * Checks that QingtingParser reads a JSON array of channels and a JSON array of programs into
 * Channel and MediaItem objects. The single test covers which thumb a channel gets and which play
 * address a program gets from its media info, and that a program without media info gets empty
 * output.
 */
package com.galsaza.action.qingting;

import static org.junit.Assert.assertEquals;

import java.util.List;

import com.galsaza.host.AppHost;
import com.galsaza.model.qingting.MediaItem;
import com.galsaza.model.qingting.channel.Channel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the QingTing open API's lists are read: channels, and a page of programs with the address
 * the speaker plays.
 */
@RunWith(RobolectricTestRunner.class)
public class QingtingParserTest {

    /** The app Robolectric started for the test stops with it, so its searches reach no later test. */
    @After
    public void stopApp() throws Exception {
        AppHost.stopApp();
    }

    @Test
    public void readsChannelsAndProgramsWithTheirFirstAddressAndThumb() throws Exception {
        // The second channel has both a thumbs map and a plain thumb, and its 200_thumb entry
        // wins. The first channel has only thumb, so it keeps that.
        List<Channel> channels = QingtingParser.parseChannels(new JSONArray(
                "[{\"id\":521056,\"title\":\"Made-up\",\"description\":\"d\",\"thumb\":\"http://x/t.jpg\",\"program_count\":55},"
                        + "{\"id\":7,\"title\":\"Sized\",\"thumbs\":{\"200_thumb\":\"http://x/200.jpg\"},\"thumb\":\"http://x/t.jpg\"}]"));
        assertEquals(521056L, channels.get(0).id);
        assertEquals(55, channels.get(0).programCount);
        assertEquals("http://x/t.jpg", channels.get(0).thumb);
        assertEquals("http://x/200.jpg", channels.get(1).thumb);

        // Program 1 lists two bitrates, with 64 first, and the first entry's file_path is taken.
        // Program 2 has no mediainfo and gets an empty playUrl rather than null.
        List<MediaItem> programs = QingtingParser.parseProgramPage(new JSONArray(
                "[{\"id\":1,\"channel_id\":9,\"title\":\"Program 1\",\"duration\":600,\"mediainfo\":{\"bitrates_url\":"
                        + "[{\"file_path\":\"http://od/1-64.m4a\",\"bitrate\":64},{\"file_path\":\"http://od/1-24.m4a\",\"bitrate\":24}]}},"
                        + "{\"id\":2,\"channel_id\":9,\"title\":\"No media\"}]"));
        assertEquals("http://od/1-64.m4a", programs.get(0).playUrl);
        assertEquals(9L, programs.get(0).channelId);
        assertEquals(600, programs.get(0).duration);
        assertEquals("", programs.get(1).playUrl);
    }
}
