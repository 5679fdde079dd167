// Stand-in for the cyberplayer SDK (not served by any registry)
// Parses an XML text (such as a UPnP event body) into a tree of XmlNode.
package com.baidu.cyberplayer.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {

    /** 解析XML文本，返回根节点；空文本返回null */
    public XmlNode parse(String text) throws XmlParseException {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(text)));
            return toNode(doc.getDocumentElement());
        }
        catch (Exception e) {
            throw new XmlParseException("invalid xml", e);
        }
    }

    private XmlNode toNode(Element element) {
        XmlNode node = new XmlNode(localName(element.getNodeName()));
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            node.setAttribute(localName(attr.getNodeName()), attr.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                node.addNode(toNode((Element) child));
            }
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        node.setValue(text.toString().trim());
        return node;
    }

    private static String localName(String qualified) {
        int colon = qualified.indexOf(':');
        return colon < 0 ? qualified : qualified.substring(colon + 1);
    }
}
