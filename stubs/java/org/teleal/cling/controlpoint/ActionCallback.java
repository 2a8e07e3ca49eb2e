/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: runs one action
 * invocation as a SOAP request to the service's control URL and hands the reply to success or
 * failure.
 */
package org.teleal.cling.controlpoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ActionCallback implements Runnable {
    static final int TIMEOUT_MS = 10000;

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    /** Sends the request and waits for the reply, on the calling thread. */
    @Override
    public void run() {
        // The SOAP request is sent here on the calling thread, with no ControlPoint attached,
        // unlike Cling, whose ActionCallback.run throws IllegalStateException unless the callback
        // was handed to a ControlPoint.
        ActionInvocation invocation = actionInvocation;
        Service service = invocation.getService();
        String actionName = invocation.getAction().getName();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) service.getControlURL().openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            conn.setRequestProperty("SOAPACTION", "\"" + service.getServiceType() + "#" + actionName + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(requestBody(invocation).getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            UpnpResponse response = createResponse(status, conn.getResponseMessage());
            if (status != HttpURLConnection.HTTP_OK) {
                String error = errorDescription(body);
                invocation.setFailure(error != null ? error : response.toString());
                failure(invocation, response, "Error: " + invocation.getFailure());
                return;
            }
            readOutputs(invocation, body);
        } catch (Exception e) {
            invocation.setFailure(e.toString());
            failure(invocation, null, "Error: " + e);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        success(invocation);
    }

    /** The response object handed to failure; subclasses under other names give their own type. */
    UpnpResponse createResponse(int status, String message) {
        return new UpnpResponse(status, message);
    }

    static String requestBody(ActionInvocation invocation) {
        String actionName = invocation.getAction().getName();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"");
        sb.append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>");
        sb.append("<u:").append(actionName).append(" xmlns:u=\"")
          .append(invocation.getService().getServiceType()).append("\">");
        for (Map.Entry<String, ActionArgumentValue> e : invocation.getInputMap().entrySet()) {
            sb.append('<').append(e.getKey()).append('>');
            sb.append(escape(e.getValue().toString()));
            sb.append("</").append(e.getKey()).append('>');
        }
        sb.append("</u:").append(actionName).append("></s:Body></s:Envelope>");
        return sb.toString();
    }

    /** Each child of the "&lt;Action&gt;Response" element is one output, by its local name. */
    static void readOutputs(ActionInvocation invocation, byte[] body) throws Exception {
        Element response = firstElement(parse(body), invocation.getAction().getName() + "Response");
        if (response == null) {
            return;
        }
        NodeList children = response.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                invocation.setOutput(localName(child), child.getTextContent());
            }
        }
    }

    static String errorDescription(byte[] body) {
        try {
            Element error = firstElement(parse(body), "errorDescription");
            return error == null ? null : error.getTextContent();
        } catch (Exception e) {
            return null;
        }
    }

    static Document parse(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
    }

    static Element firstElement(Document doc, String localName) {
        NodeList all = doc.getElementsByTagNameNS("*", localName);
        return all.getLength() == 0 ? null : (Element) all.item(0);
    }

    static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
