/*
 * Checks ResponseParser.parse on replies padded the way the app receives them, under two
 * Config.deviceMode values. A linked reply with a LOCATION URL gives a map of its EASYLINK, IP and
 * UUID values, and any other reply gives null. Config.deviceMode is static and shared, so each
 * test sets it and the @After hook sets it back to null.
 */
package com.bravevan.library.smartlinkver2.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravevan.library.smartlinkver2.Config;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * The reply of a speaker that got the Wi-Fi settings by EasyLink (UDP 18983), read as the app
 * receives it: the text followed by the rest of its 640-byte buffer.
 */
public class ResponseParserTest {
    static final String USN = "USN: uuid:FF31F0AA-0000-1000-8000-024B59000002::urn:schemas-upnp-org:device:MediaRenderer:1";

    static String received(String text) {
        // The padding is zero bytes up to 640, so parse has to stop at the end of the text; text
        // longer than 640 would make the array size negative and throw.
        return text + new String(new byte[640 - text.length()]);
    }

    @After
    public void resetMode() {
        Config.deviceMode = null;
    }

    @Test
    public void readsTheSpeakersAddressAndUuid() {
        Config.deviceMode = ServerType.MAINMUZO;
        Map<String, Object> reply = ResponseParser.parse(received(
                "EASYLINK: 1\r\nLOCATION: http://192.168.1.23:80/description.xml\r\n" + USN + "\r\n\r\n"));

        assertEquals("1", reply.get("EASYLINK"));
        assertEquals("192.168.1.23", reply.get("IP"));
        // UUID is the part of the USN line between "uuid:" and "::".
        assertEquals("FF31F0AA-0000-1000-8000-024B59000002", reply.get("UUID"));
    }

    @Test
    public void takesNoOtherReply() {
        Config.deviceMode = ServerType.MAINMUZO;
        // not linked
        assertNull(ResponseParser.parse(received("EASYLINK: 0\r\nLOCATION: http://192.168.1.23:80/d.xml\r\n" + USN + "\r\n")));
        // no address
        assertNull(ResponseParser.parse(received("EASYLINK: 1\r\n" + USN + "\r\n")));
        // an address that is no URL
        assertNull(ResponseParser.parse(received("EASYLINK: 1\r\nLOCATION: 192.168.1.23\r\n" + USN + "\r\n")));
        // an SSDP answer
        assertNull(ResponseParser.parse(received("HTTP/1.1 200 OK\r\nLOCATION: http://192.168.1.23:80/d.xml\r\n" + USN + "\r\n")));

        // Alibaba speakers must also send their message.
        Config.deviceMode = ServerType.ALIBABA;
        String linked = "EASYLINK: 1\r\nLOCATION: http://192.168.1.23:80/d.xml\r\n" + USN + "\r\n";
        // Under ServerType.ALIBABA the same linked reply gives null until a MES line is added, and
        // that line's value is returned under "MES".
        assertNull(ResponseParser.parse(received(linked)));
        assertEquals("token42", ResponseParser.parse(received(linked + "MES: token42\r\n")).get("MES"));
    }
}
