/*
 * Turns a flat XML document into a map from each top-level child element's tag name to the value
 * of that element's first child node. create returns null for an empty string or a document that
 * fails to parse, so a caller gets either a filled config or nothing.
 */
package app.ui.ads.config.parser;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {
    public final HashMap<String, String> values = new HashMap<>();

    public XmlConfig() {
    }

    public static XmlConfig create(String xml) {
        // TextUtils.isEmpty treats null and the empty string alike, so neither reaches the parser.
        if (TextUtils.isEmpty(xml)) return null;
        final XmlConfig config = new XmlConfig();
        if (config.parse(xml)) {
            return config;
        }
        return null;
    }

    // Stores the text of each direct child element of the root, keyed by tag name
    public final boolean parse(String xml) {
        DocumentBuilder db;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
            Element docElement = doc.getDocumentElement();
            if (docElement != null) {
                NodeList nodeList = docElement.getChildNodes();
                // Only element children of the root are kept; text and comment nodes between them
                // are skipped, and deeper elements are never visited.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node item = nodeList.item(i);
                    if (item != null && item.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) item;
                        // An empty element such as <a/> has no first child and is left out, and a
                        // repeated tag name keeps its last value. A first child that is itself an
                        // element has a null node value, so the key maps to null.
                        if (element.getFirstChild() != null) {
                            values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses containsKey, so a key stored with a null value returns null rather than def.
     */
    public String getValue(String key, String def) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return def;
    }
}
