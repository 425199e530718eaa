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

public class AdContainer {
    public final HashMap<String, String> values = new HashMap<>();

    public AdContainer() {
    }

    public static AdContainer create(String settings) {
        if (TextUtils.isEmpty(settings)) return null;
        final AdContainer adContainer = new AdContainer();
        if (adContainer.parse(settings)) {
            return adContainer;
        }
        return null;
    }

    // Stores the text of each direct child element of the root, keyed by tag name
    public final boolean parse(String str) {
        DocumentBuilder db;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(str.getBytes()));
            Element docElement = doc.getDocumentElement();
            if (docElement != null) {
                NodeList nodeList = docElement.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node item = nodeList.item(i);
                    if (item != null && item.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) item;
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

    public String getValue(String key, String other) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return other;
    }
}
