/*
 * Builds the requests behind each Alexa operation. fetchAccessToken sends one form POST to
 * Amazon's token endpoint to trade an authorization code for tokens. Other operations send GET
 * commands to the device's httpapi.asp interface for profile, token, prompt, language, logout and
 * ASR status, and getUserInfo sends a DLNA user-info query. Each request is paired with a small
 * callback class from this package that translates or forwards the reply. fetchAccessToken uses
 * the ServerConfig fields that AlexaProfileCallback fills from getAlexaProfile: token is sent as
 * client_id, deviceId as client_secret and serverUrl as redirect_uri.
 */
package com.galsaza.action.alexa;

import com.galsaza.model.DeviceInfo;
import com.galsaza.model.e.AlexaLoginResult;
import com.galsaza.model.e.ServerConfig;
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
 * Alexa 相关设备操作
 */
public final class AlexaActions {

    /**
     * 使用授权码，获取 token
     *
     * @param config   登录参数
     * @param code     授权码
     * @param callback 回调接口
     */
    public static synchronized void fetchAccessToken(ServerConfig config, String code, AlexaCallback callback) {
        // A null config sends no request and never calls back, so the caller hears nothing.
        if (null == config) return;
        String url = "https://api.amazon.com/auth/o2/token";
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("Host", "api.amazon.com"));
        headers.add(new HttpHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8"));

        List<HttpHeader> params = new ArrayList<>();
        params.add(new HttpHeader("grant_type", "authorization_code"));
        params.add(new HttpHeader("code", code));
        // client_id and client_secret come from the config's token and deviceId fields, which
        // AlexaProfileCallback copies from the profile's client_id and client_secret.
        params.add(new HttpHeader("client_id", config.token));
        params.add(new HttpHeader("client_secret", config.deviceId));
        try {
            // UTF-8 is always supported, so the catch is not expected to run; if it did, the
            // request would be sent without redirect_uri.
            params.add(new HttpHeader("redirect_uri", URLDecoder.decode(config.serverUrl, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // AlexaTokenCallback parses the token JSON into an AlexaLoginResult, and a transport
        // failure reaches the caller as onError(-1001, ...).
        HttpUtils.post(url, new AlexaTokenCallback(callback), headers, params);
    }

    /**
     * 获取当前登录配置
     *
     * @param device   设备信息
     * @param callback 回调接口
     */
    public static void getAlexaProfile(DeviceInfo device, ApiCallback callback) {
        // device and device.detail must be non-null, because AlexaProfileCallback reads the detail
        // name while building the ServerConfig it hands to callback.onSuccess.
        String url = String.format("http://%s/httpapi.asp?command=getAlexaProfile", device.ip);
        HttpUtils.get(url, new AlexaProfileCallback(device, callback));
    }

    /**
     * 获取当前登录用户信息
     *
     * @param device      设备信息
     * @param currentUser 请求参数
     * @param callback    回调接口
     */
    public static void getUserInfo(DeviceInfo device, String currentUser, AlexaCallback callback) {
        // A null device is ignored without any callback. A device whose uuid has no DLNA service
        // gets error -300, so callback must be non-null.
        if (null != device) {
            DeviceService service = DlnaManager.getInstance().getDeviceService(device.uuid);
            if (null == service) {
                callback.onError(-300, new Exception("dlna service is null"));
            } else {
                // The Result entry of the DLNA reply is parsed by parseResult into a login state.
                service.requestUserInfo(currentUser, new AlexaUserInfoCallback(callback));
            }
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
        // The token and refresh token go into the URL unencoded and separated by colons, so both
        // values must be usable as URL text.
        String url = String.format("http://%s/httpapi.asp?command=setAmazonAccessToken:%s:%s", device.ip, token, refreshToken);
        HttpUtils.get(url, new AccessTokenCallback(callback));
    }

    /**
     * 设置提示音
     *
     * @param deviceIp 设备 ip
     * @param value    提示音参数
     * @param callback 回调接口
     */
    public static void setPrompt(String deviceIp, int value, ApiCallback callback) {
        // The int is formatted with %s, so for example 1 gives a command ending in
        // talksetPrompt:1.
        String url = String.format("http://%s/httpapi.asp?command=talksetPrompt:%s", deviceIp, value);
        HttpUtils.get(url, new PromptCallback(callback));
    }

    /**
     * 获取当前 ALEXA 语言
     *
     * @param deviceIp 设备 ip
     * @param callback 回调接口
     */
    public static void getLanguage(String deviceIp, ApiCallback callback) {
        String url = String.format("http://%s/httpapi.asp?command=alexaGetLanguage", deviceIp);
        HttpUtils.get(url, new GetLanguageCallback(callback));
    }

    /**
     * 设置 ALEXA 语言
     *
     * @param deviceIp 设备 ip
     * @param value    语言参数
     * @param callback 回调接口
     */
    public static void setLanguage(String deviceIp, String value, ApiCallback callback) {
        // value is placed after the colon as given, with no encoding.
        String url = String.format("http://%s/httpapi.asp?command=alexaSetLanguage:%s", deviceIp, value);
        HttpUtils.get(url, new SetLanguageCallback(callback));
    }

    /**
     * 解析登录结果
     *
     * @param data 返回的 json 数据
     * @return 登录结果
     */
    static AlexaLoginResult parseResult(String data) {
        // Never returns null. For example, {"msg":"login"} gives loginState "login", while {} or
        // the plain text Failed both give "not login".
        AlexaLoginResult result = new AlexaLoginResult();
        JSONObject object;
        try {
            object = new JSONObject(data);
            if (object.has("msg")) {
                result.loginState = object.getString("msg");
            } else {
                result.loginState = "not login";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.loginState = "not login";
        }
        return result;
    }

    /**
     * 退出登录
     *
     * @param device   当前设备
     * @param callback 回调接口
     */
    public static void logOut(DeviceInfo device, ApiCallback callback) {
        // The device reply is passed through LogOutCallback to the caller unchanged.
        String url = String.format("http://%s/httpapi.asp?command=alexaLogOut", device.ip);
        HttpUtils.get(url, new LogOutCallback(callback));
    }

    /**
     * 获取 ASR 状态
     *
     * @param deviceIp 设备 ip
     * @param callback 回调接口
     */
    public static void getAsrStatus(String deviceIp, ApiCallback callback) {
        // The raw reply is passed through AsrStatusCallback to the caller unchanged.
        String url = String.format("http://%s/httpapi.asp?command=getAsrStatus", deviceIp);
        HttpUtils.get(url, new AsrStatusCallback(callback));
    }

}
