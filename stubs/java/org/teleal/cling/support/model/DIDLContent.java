/*
 * Stand-in for Cling 1.x (org.teleal.cling), which no Maven registry serves: the containers and
 * items of a DIDL-Lite document, as a ContentDirectory Browse returns them.
 */
package org.teleal.cling.support.model;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DIDLContent {
    private final List<Container> containers = new ArrayList<Container>();
    private final List<Item> items = new ArrayList<Item>();

    public List<Container> getContainers() {
        return containers;
    }

    public List<Item> getItems() {
        return items;
    }

    /** Reads a DIDL-Lite document. */
    public static DIDLContent parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        DIDLContent content = new DIDLContent();
        NodeList children = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) node;
            if ("container".equals(element.getLocalName())) {
                Container container = new Container();
                fill(container, element);
                content.containers.add(container);
            } else if ("item".equals(element.getLocalName())) {
                // Every item becomes a plain Item whatever its upnp:class; Cling's DIDL parser
                // builds the matching subclass, such as MusicTrack.
                Item item = new Item();
                fill(item, element);
                item.setAlbum(text(element, "album"));
                item.setAlbumArtURI(text(element, "albumArtURI"));
                content.items.add(item);
            }
        }
        return content;
    }

    private static void fill(DIDLObject object, Element element) {
        // Only id, title, creator and res are read; Cling's parser also keeps parentID,
        // restricted, the class and other properties.
        object.a(element.getAttribute("id"));
        object.c(text(element, "title"));
        object.setCreator(text(element, "creator"));
        NodeList resources = element.getElementsByTagNameNS("*", "res");
        for (int i = 0; i < resources.getLength(); i++) {
            Element res = (Element) resources.item(i);
            object.d().add(new Res(res.getAttribute("protocolInfo"), res.getTextContent().trim()));
        }
    }

    /** The text of the first child element of that local name, "" when none. */
    private static String text(Element element, String localName) {
        NodeList nodes = element.getElementsByTagNameNS("*", localName);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
