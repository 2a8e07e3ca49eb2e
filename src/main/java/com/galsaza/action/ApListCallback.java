/*
 * Parses a device's access-point list reply into ApInfo objects and hands both the reply text and
 * the list to an ApListListener. onSuccess first tries the reply as JSON. If that fails, it
 * repairs a truncated reply before reading the "aplist" array entry by entry. Request failures go
 * straight to the listener's onFailure. With a null listener, results are parsed and then dropped.
 */
package com.galsaza.action;

import com.galsaza.model.ApInfo;
import com.galsaza.network.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApListCallback extends HttpResponseHandler {
    final ApListListener listener;

    ApListCallback(ApListListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        // A null body is treated as empty, so it fails the parse below and yields an empty list.
        String castome = "";
        if (content != null)
            castome = content;
        boolean isError = false;
        try {
            new JSONObject(castome);
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        int idx;
        // a cut-off list is closed after its last complete entry
        if (isError) {
            // Example: {"aplist":[{"ssid":"a"},{"ssid":"b is cut after the first "}" and becomes
            // {"aplist":[{"ssid":"a"}]}. Without any "}," the text is left as it is and the parse
            // below fails.
            if (castome.lastIndexOf("},") != -1) {
                idx = castome.lastIndexOf("},");
                castome = castome.substring(0, idx + 1);
                castome = castome + "]}";
            }
        }

        List<ApInfo> list = new ArrayList();

        try {
            JSONObject root = new JSONObject(castome);
            JSONArray aplistarray = root.getJSONArray("aplist");

            for (int i = 0; i < aplistarray.length(); ++i) {
                // Each entry is parsed in its own try, so a malformed entry is skipped while the
                // rest are kept. Absent keys leave ApInfo's defaults, and "rssi" fills level.
                try {
                    JSONObject object1 = aplistarray.getJSONObject(i);
                    ApInfo item = new ApInfo();
                    if (object1.has("auth")) {
                        item.auth = object1.getString("auth");
                    }

                    if (object1.has("bssid")) {
                        item.bssid = object1.getString("bssid");
                    }

                    if (object1.has("channel")) {
                        item.channel = object1.getInt("channel");
                    }

                    if (object1.has("encry")) {
                        item.encry = object1.getString("encry");
                    }

                    if (object1.has("rssi")) {
                        item.level = object1.getInt("rssi");
                    }

                    if (object1.has("ssid")) {
                        item.ssid = object1.getString("ssid");
                    }

                    if (object1.has("extch")) {
                        item.extch = object1.getInt("extch");
                    }
                    list.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener gets the possibly repaired text and the list, which is empty when the root
        // or "aplist" could not be read.
        if (listener != null) {
            listener.onApListLoaded(castome, list);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        super.onFailure(t);
        if (listener != null) {
            listener.onFailure();
        }
    }
}
