// Stand-in for the cyberplayer SDK (not served by any registry)
// One element of a parsed XML text: its name (without namespace prefix), attributes, text and
// child elements.
package com.baidu.cyberplayer.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlNode {
    private final String name;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final List<XmlNode> children = new ArrayList<XmlNode>();
    private String value = "";

    public XmlNode(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    void setValue(String value) {
        this.value = value;
    }

    void setAttribute(String name, String value) {
        this.attributes.put(name, value);
    }

    void addNode(XmlNode node) {
        this.children.add(node);
    }

    /** 第一个同名子节点，没有时为null */
    public XmlNode getNode(String name) {
        for (XmlNode child : this.children) {
            if (child.name.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** 属性值，没有时为空串 */
    public String getAttributeValue(String name) {
        String v = this.attributes.get(name);
        return v == null ? "" : v;
    }
}
