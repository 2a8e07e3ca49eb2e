/*
 * Each request is built as a BtTransmitterMessage, sent as one HTTP GET to the speaker's IP, and
 * its reply parsed back into an object for the caller's callback. Every public method ends in
 * send, and the list flag chosen there picks the parser: getHistory and search expect a speaker
 * list, while getStatus, connect and sendMessage expect a command and a status. No state is kept
 * between calls, so calls can overlap and each answers only through its own callback. An error
 * while building the URL goes to onFailure at once, and no request is made.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.service;

import com.galsaza.model.DeviceInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.network.HttpResponseHandler;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.BtTransmitterMessage;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.Speaker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the transmitter with the speaker's "btTransmitter:&lt;message&gt;" command: the message
 * is JSON {"command": n, "address": a}, the reply JSON {"command": n, "status": s, "list":
 * [{"name", "alias", "address", "state"}]}.
 */
public final class BtTransmitterServiceImpl implements BtTransmitterService {
    /**
     * These are the numbers written into the JSON "command" field.
     */
    static final int CMD_STATUS = 1;
    static final int CMD_SEARCH = 2;
    static final int CMD_HISTORY = 3;
    static final int CMD_CONNECT = 4;
    /** Switches the transmitter on (BtSearchCallback sends it as the number 8). */
    static final int CMD_START = 8;

    @Override
    public void getStatus(DeviceInfo device, BtTransmitterCallback callback) {
        BtTransmitterMessage message = new BtTransmitterMessage();
        message.command = CMD_STATUS;
        sendMessage(device, message, callback);
    }

    @Override
    public void getHistory(DeviceInfo device, BtTransmitterCallback callback) {
        BtTransmitterMessage message = new BtTransmitterMessage();
        message.command = CMD_HISTORY;
        send(device, message, callback, true);
    }

    @Override
    public void search(DeviceInfo device, BtTransmitterCallback callback) {
        BtTransmitterMessage message = new BtTransmitterMessage();
        message.command = CMD_SEARCH;
        send(device, message, callback, true);
    }

    @Override
    public void connect(DeviceInfo device, Speaker speaker, BtTransmitterCallback callback) {
        BtTransmitterMessage message = new BtTransmitterMessage();
        message.command = CMD_CONNECT;
        // Only connect sets an address; the other commands leave it empty, so send omits it.
        message.address = speaker.address;
        sendMessage(device, message, callback);
    }

    @Override
    public void sendMessage(DeviceInfo device, BtTransmitterMessage message, BtTransmitterCallback callback) {
        send(device, message, callback, false);
    }

    private void send(DeviceInfo device, BtTransmitterMessage message, final BtTransmitterCallback callback,
            final boolean list) {
        String url;
        try {
            JSONObject json = new JSONObject();
            json.put("command", message.command);
            // An empty address is left out, so a status request is just {"command":1}.
            if (message.address.length() > 0) {
                json.put("address", message.address);
            }
            // The whole "btTransmitter:{...}" text is URL-encoded as one query value; for example,
            // {"command":1} is sent as btTransmitter%3A%7B%22command%22%3A1%7D.
            url = "http://" + device.ip + "/httpapi.asp?command="
                    + URLEncoder.encode("btTransmitter:" + json.toString(), "UTF-8");
        } catch (JSONException e) {
            callback.onFailure(e);
            return;
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(e);
            return;
        }
        HttpHelper.get(url, new HttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject reply = new JSONObject(content);
                    // The catch covers both parsing and callback.onSuccess itself. A parse error
                    // reaches onFailure without onSuccess ever running, and an exception thrown
                    // inside onSuccess is also handed to onFailure.
                    callback.onSuccess(list ? parseSpeakers(reply) : parseMessage(reply));
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Transport errors pass straight through with their original Throwable.
                callback.onFailure(error);
            }
        });
    }

    /**
     * Reads only command and status. getInt throws JSONException when either is missing or not
     * numeric, and send turns that into onFailure. The address is never read back, so it stays
     * empty.
     */
    static BtTransmitterMessage parseMessage(JSONObject reply) throws JSONException {
        BtTransmitterMessage message = new BtTransmitterMessage();
        message.command = reply.getInt("command");
        message.status = reply.getInt("status");
        return message;
    }

    /**
     * A missing or non-array "list" gives an empty list rather than an error, but an element that
     * is not an object throws. Missing fields fall back to defaults; for example,
     * {"list":[{"name":"A"}]} gives one Speaker with an empty alias and address and state 0.
     */
    static List<Speaker> parseSpeakers(JSONObject reply) throws JSONException {
        List<Speaker> speakers = new ArrayList<Speaker>();
        JSONArray array = reply.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Speaker speaker = new Speaker();
            speaker.name = item.optString("name");
            speaker.alias = item.optString("alias");
            speaker.address = item.optString("address");
            speaker.state = item.optInt("state");
            speakers.add(speaker);
        }
        return speakers;
    }
}
