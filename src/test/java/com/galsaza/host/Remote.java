/*
 * Talks to a speaker over plain HTTP as a second controller would: command sends an httpapi GET,
 * playerStatus and status parse its JSON answer, and soap posts a UPnP control envelope. Both
 * share open for timeouts and read, which turns any non-200 answer into an exception and returns
 * the body as UTF-8 text.
 */
package com.galsaza.host;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Another controller of the stand-in speakers, as a second phone or the speaker's own buttons
 * would be: reads a speaker's player state and sends it httpapi commands and UPnP actions.
 */
public final class Remote {

    /** The speaker's player state (getPlayerStatus): playState, track, title, tickTime, volume ... */
    public static JSONObject playerStatus(String ip) throws Exception {
        return new JSONObject(command(ip, "getPlayerStatus"));
    }

    /** The speaker's own status (getStatus): name, role, masterUuid ... */
    public static JSONObject status(String ip) throws Exception {
        return new JSONObject(command(ip, "getStatus"));
    }

    /** Sends an httpapi command; returns the answer. */
    public static String command(String ip, String command) throws Exception {
        // The command is URL-encoded, so "setPlayerCmd:vol:30" goes out as
        // setPlayerCmd%3Avol%3A30.
        URL url = new URL("http://" + ip + "/httpapi.asp?command=" + URLEncoder.encode(command, "UTF-8"));
        return read(open(url));
    }

    /** Invokes a UPnP action of the speaker's service with the arguments given as name, value, ... */
    public static String soap(String ip, String service, String action, String... args) throws Exception {
        String type = "urn:schemas-upnp-org:service:" + service + ":1";
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
        body.append("<u:").append(action).append(" xmlns:u=\"").append(type).append("\">");
        // Arguments come as name-value pairs, and a last name without a value is dropped: soap(ip,
        // "AVTransport", "Play", "InstanceID", "0") posts <u:Play
        // xmlns:u="urn:schemas-upnp-org:service:AVTransport:1"><InstanceID>0</InstanceID></u:Play>
        // to /AVTransport/control.
        for (int i = 0; i + 1 < args.length; i += 2) {
            body.append('<').append(args[i]).append('>').append(args[i + 1]).append("</").append(args[i]).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        HttpURLConnection c = open(new URL("http://" + ip + "/" + service + "/control"));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // The SOAPACTION value is the service type and the action joined by #, in double quotes.
        c.setRequestProperty("SOAPACTION", "\"" + type + "#" + action + "\"");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return read(c);
    }

    private static HttpURLConnection open(URL url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Five seconds each for connecting and reading, so a speaker that does not answer fails
        // the call instead of hanging the test.
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        // getResponseCode sends the request if it is not sent yet; bodies of non-200 answers are
        // never read.
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException(c.getURL() + ": HTTP " + c.getResponseCode());
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
