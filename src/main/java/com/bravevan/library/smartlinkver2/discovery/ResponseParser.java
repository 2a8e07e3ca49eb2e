/*
 * Turns a CRLF-separated text reply into a map with EASYLINK, IP, MES and UUID entries, or returns
 * null when the reply is not accepted. A reply is accepted only if three things hold: some line
 * marks EASYLINK as 1, a LOCATION line yields a host, and the current Config.deviceMode allows the
 * result.
 */
package com.bravevan.library.smartlinkver2.discovery;

import com.bravevan.library.smartlinkver2.Config;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class ResponseParser {

    public synchronized static Map<String, Object> parse(String message) {

        String[] spilt = message.split("\r\n");

        Map<String, Object> data = new HashMap<String, Object>();
        boolean gotit = false;
        for (String str : spilt) {

            if (str.startsWith("EASYLINK:")) {
                // Skips ten characters and trims, so "EASYLINK: 1" gives "1". The trim also
                // removes trailing zero characters from the packet buffer.
                if (str.substring(10).trim().equals("1")) {
                    gotit = true;
                    data.put("EASYLINK", "1");
                    break;
                }
            }
        }
        if (gotit) {
            try {
                for (String str : spilt) {
                    if (str.startsWith("LOCATION")) {
                        // Drops the ten characters of "LOCATION: ", and the rest must parse as a
                        // URL. A malformed URL is caught below, and the whole parse then returns
                        // null.
                        String ss = str.substring(10);
                        URL url = new URL(ss);
                        data.put("IP", url.getHost());
                    } else if (str.startsWith("MES")) {
                        data.put("MES", str.substring(5));
                    } else if (str.startsWith("USN")) {
                        str = str.substring(5);
                        // For example, "USN: uuid:abc::urn:x" becomes "uuid:abc" after the split,
                        // and then "abc" after cutting through the first colon.
                        String s = str.split("::")[0].trim();
                        s = s.substring(s.indexOf(":") + 1);
                        data.put("UUID", s);
                    }
                }
                // ALIBABA mode also needs a MES line; any other mode, including a null deviceMode,
                // falls through to return null.
                if (data.containsKey("IP")) {

                    if (Config.deviceMode == ServerType.MAINMUZO) {
                        return data;
                    } else if (Config.deviceMode == ServerType.ALIBABA) {
                        return data.containsKey("MES") ? data : null;
                    } else if (Config.deviceMode == ServerType.LOCAL_TESTER) {
                        return data;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
