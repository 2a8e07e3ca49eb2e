/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: reads a device's
 * description XML and the SCPD of each of its services.
 */
package org.teleal.cling.controlpoint;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.Service;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DescriptorReader {

    static Device read(URL location) throws Exception {
        Document doc = fetch(location);
        Element root = doc.getDocumentElement();
        String base = text(root, "URLBase");
        URL baseUrl = base.length() > 0 ? new URL(base) : location;
        Element dev = child(root, "device");
        Device device = new Device(text(dev, "UDN"), text(dev, "deviceType"), text(dev, "friendlyName"),
                text(dev, "manufacturer"), text(dev, "modelName"), text(dev, "modelNumber"),
                text(dev, "serialNumber"), location);
        // Only the root device's own serviceList is read. A nested deviceList is ignored, unlike
        // Cling, which builds embedded devices with their services.
        Element list = child(dev, "serviceList");
        if (list != null) {
            NodeList children = list.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node n = children.item(i);
                if (n.getNodeType() != Node.ELEMENT_NODE || !name(n).equals("service")) {
                    continue;
                }
                Element s = (Element) n;
                Service service = new Service(text(s, "serviceType"), text(s, "serviceId"),
                        new URL(baseUrl, text(s, "controlURL")));
                readActions(service, new URL(baseUrl, text(s, "SCPDURL")));
                device.addService(service);
            }
        }
        return device;
    }

    private static void readActions(Service service, URL scpd) throws Exception {
        Element list = child(fetch(scpd).getDocumentElement(), "actionList");
        if (list == null) {
            return;
        }
        NodeList actions = list.getChildNodes();
        for (int i = 0; i < actions.getLength(); i++) {
            Node n = actions.item(i);
            if (n.getNodeType() != Node.ELEMENT_NODE || !name(n).equals("action")) {
                continue;
            }
            Action action = new Action(text((Element) n, "name"), service);
            Element args = child((Element) n, "argumentList");
            if (args != null) {
                NodeList argNodes = args.getChildNodes();
                for (int j = 0; j < argNodes.getLength(); j++) {
                    Node a = argNodes.item(j);
                    if (a.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    String argName = text((Element) a, "name");
                    if ("in".equals(text((Element) a, "direction"))) {
                        action.getInputNames().add(argName);
                    } else {
                        action.getOutputNames().add(argName);
                    }
                }
            }
            service.addAction(action);
        }
    }

    private static Document fetch(URL url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(ActionCallback.TIMEOUT_MS);
        conn.setReadTimeout(ActionCallback.TIMEOUT_MS);
        try {
            InputStream in = conn.getInputStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(in);
        } finally {
            conn.disconnect();
        }
    }

    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && name(n).equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }
}
