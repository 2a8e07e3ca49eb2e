/*
 * Mirrors the Alexa operations for Dueros. fetchAccessToken posts the authorization code with
 * client credentials to Baidu's OAuth token endpoint. getProfile and setAccessToken send the same
 * httpapi.asp commands to the device, and getUserInfo asks the DLNA service for the login state.
 * Replies become AlexaConfig or AlexaDeviceStatus values through this package's callback classes.
 */
package com.galsaza.action.dueros;

import com.galsaza.model.DeviceInfo;
import com.galsaza.model.f.AlexaConfig;
import com.galsaza.model.f.AlexaDeviceStatus;
import com.galsaza.service.DeviceService;
import com.galsaza.service.DlnaManager;
import com.galsaza.utils.http.ApiCallback;
import com.galsaza.utils.http.HttpHeader;
import com.galsaza.utils.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dueros 相关设备操作
 */
public final class DuerosActions {

    /**
     * 使用授权码，获取 token
     *
     * @param config   登录参数
     * @param code     授权码
     * @param callback 回调接口
     */
    public static synchronized void fetchAccessToken(AlexaConfig config, String code, DuerosCallback callback) {
        // A null config sends nothing and never calls back.
        if (null == config) return;
        String url = "https://openapi.baidu.com/oauth/2.0/token";
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("Content-Type", "application/json"));

        List<HttpHeader> params = new ArrayList<>();
        params.add(new HttpHeader("grant_type", "authorization_code"));
        params.add(new HttpHeader("code", code));
        // token and deviceId hold client_id and client_secret as filled in by
        // DuerosProfileCallback.
        params.add(new HttpHeader("client_id", config.token));
        params.add(new HttpHeader("client_secret", config.deviceId));
        try {
            // config.url is URL-decoded for redirect_uri. UTF-8 is always available, so the catch
            // is not expected to run.
            params.add(new HttpHeader("redirect_uri", URLDecoder.decode(config.url, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Transport failures and replies that are not JSON both reach the caller as onError(-301,
        // ...).
        HttpUtils.post(url, new DuerosTokenCallback(callback), headers, params);
    }

    /**
     * 获取当前登录配置
     *
     * @param device   设备信息
     * @param callback 回调接口
     */
    public static void getProfile(DeviceInfo device, DuerosProfileListener callback) {
        // Sends the same getAlexaProfile command as the Alexa path; device and device.detail must
        // be non-null.
        String url = String.format("http://%s/httpapi.asp?command=getAlexaProfile", device.ip);
        HttpUtils.get(url, new DuerosProfileCallback(device, callback));
    }

    /**
     * 获取当前登录用户信息
     *
     * @param device      设备信息
     * @param currentUser 请求参数
     * @param callback    回调接口
     */
    public static void getUserInfo(DeviceInfo device, String currentUser, DuerosCallback callback) {
        // Unlike the Alexa variant, a missing device or uuid is reported as -301 instead of being
        // ignored, and a missing DLNA service is reported as -302; callback must be non-null.
        if (null != device && null != device.uuid) {

            DeviceService service = DlnaManager.getInstance().getDeviceService(device.uuid);
            if (null == service) {
                callback.onError(-302, new Exception("dlna service is null"));
            } else {
                service.requestUserInfo(currentUser, new DuerosUserInfoCallback(callback));
            }
        } else {
            callback.onError(-301, new Exception("dlna service is null"));
        }
    }

    /**
     * 设置 AccessToken
     *
     * @param device       设备信息
     * @param token        accessToken
     * @param refreshToken 刷新 token
     * @param callback     回调接口
     */
    public static void setAccessToken(DeviceInfo device, String token, String refreshToken, ApiCallback callback) {
        // Sends the same setAmazonAccessToken command as the Alexa path, with the tokens placed
        // unencoded in the URL.
        String url = String.format("http://%s/httpapi.asp?command=setAmazonAccessToken:%s:%s", device.ip, token, refreshToken);
        HttpUtils.get(url, new DuerosForwardCallback(callback));
    }

    /**
     * 解析登录结果
     *
     * @param data 返回的 json 数据
     * @return 登录结果
     */
    static AlexaDeviceStatus parseResult(String data) {
        // Uses the same mapping as AlexaActions.parseResult but writes loginStatus: a missing msg
        // or text that is not JSON gives "not login".
        AlexaDeviceStatus result = new AlexaDeviceStatus();
        JSONObject object;
        try {
            object = new JSONObject(data);
            if (object.has("msg")) {
                result.loginStatus = object.getString("msg");
            } else {
                result.loginStatus = "not login";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.loginStatus = "not login";
        }
        return result;
    }

}
