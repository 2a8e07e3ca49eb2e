/*
 * Turns the device's profile reply into an AlexaConfig for a DuerosProfileListener. It copies
 * name, client_id and client_secret into username, token and deviceId when all three are present.
 * Unlike the Alexa variant it sets no redirect URL, and a failure reaches the listener without its
 * exception.
 */
package com.galsaza.action.dueros;

import android.util.Log;

import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.utils.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dueros 登录设备信息回调处理逻辑
 */
final class DuerosProfileCallback extends ApiCallback {

    final DeviceInfo device;
    final DuerosProfileListener listener;

    DuerosProfileCallback(DeviceInfo device, DuerosProfileListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        AlexaConfig config = new AlexaConfig();
        String json = (String) data;
        Log.i("APP-UI", "Dueros getProfile   onSuccess");
        // Set before parsing, so password is present even when the reply is rejected;
        // device.detail must be non-null.
        config.password = device.detail.name;

        // Plain-text replies such as "unknown command" or "Failed" skip parsing but still produce
        // onSuccess with a config holding only password.
        if (json != null && !json.equals("unknown command") && !json.equals("Failed")) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("name") && object.has("client_id") && object.has("client_secret")) {
                    config.username = object.getString("name");
                    config.token = object.getString("client_id");
                    config.deviceId = object.getString("client_secret");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (null != listener) {
            listener.onSuccess(config);
        }
    }

    @Override
    public void onFailure(Exception error) {
        Log.i("APP-UI", "Dueros getProfile   onFailure  : " + error.getMessage());
        if (null != listener) {
            // The exception is only logged, because the listener's onFailure takes no arguments.
            listener.onFailure();
        }
    }
}
