/*
 * Turns the device's getAlexaProfile reply into a ServerConfig for the caller. The profile's name,
 * client_id and client_secret go into username, token and deviceId, and the name also selects the
 * serverUrl later used as redirect_uri. A rejected or unparsable reply still produces onSuccess,
 * with a config that holds only the device name in password, so callers must check the fields
 * instead of relying on onFailure.
 */
package com.galsaza.action.alexa;

import android.util.Log;

import config.AppConfig;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.ServerConfig;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alexa 登录设备信息回调处理逻辑
 */
final class AlexaProfileCallback extends ApiCallback {

    final DeviceInfo device;
    final ApiCallback callback;

    AlexaProfileCallback(DeviceInfo device, ApiCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        ServerConfig config = new ServerConfig();
        String json = (String) data;
        Log.i("AMAZON_ALEXA", "getAlexaProfile   onSuccess");
        // Set before any parsing, so password is present even when the reply is rejected;
        // device.detail must be non-null.
        config.password = device.detail.name;

        // The device may answer with plain text such as "unknown command" or "Failed" instead of
        // JSON; those replies skip parsing.
        if (json != null && !json.equals("unknown command") && !json.equals("Failed")) {
            try {
                JSONObject object = new JSONObject(json);
                // All three keys must be present, otherwise no field is copied and serverUrl stays
                // unset.
                if (object.has("name") && object.has("client_id") && object.has("client_secret")) {
                    config.username = object.getString("name");
                    config.token = object.getString("client_id");
                    config.deviceId = object.getString("client_secret");
                    // Names are matched exactly and case-sensitively; any name not listed gets the
                    // same URL as Edge.
                    if (config.username.equals("jam_hx_p590")) {
                        config.serverUrl = "https://a011.audio-vendor.example/alexa.php";
                    } else if (config.username.equals("AudClick")) {
                        config.serverUrl = "https://a002.audio-vendor.example/alexa.php";
                    } else if (config.username.equals("Edge")) {
                        config.serverUrl = "https://a000.audio-vendor.example/alexa.php";
                    } else if (config.username.equals("PIKA")) {
                        config.serverUrl = "https://a004.audio-vendor.example/alexa.php";
                    } else if (config.username.equals("WB_22")) {
                        config.serverUrl = "https://a003.audio-vendor.example/alexa.php";
                    } else {
                        config.serverUrl = "https://a000.audio-vendor.example/alexa.php";
                    }
                    // The suffix is added after the URL lookup, so beta builds keep the same
                    // mapping; for example PIKA becomes PIKA_BETA.
                    if (AppConfig.beta) {
                        config.username = config.username + "_BETA";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (null != callback) {
            callback.onSuccess(config);
        }
    }

    @Override
    public void onFailure(Exception error) {
        // The exception is both logged and forwarded unchanged.
        Log.i("AMAZON_ALEXA", "getAlexaProfile   onFailure  : " + error.getMessage());
        if (null != callback) {
            callback.onFailure(error);
        }
    }
}
