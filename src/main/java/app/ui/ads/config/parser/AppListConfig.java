/*
 * Reads an app list document with an XML pull parser, walking start and end tags in one pass.
 * Child tags of one section are stored as name-to-text pairs in extras. One tag's text is split
 * into entries, and one attribute of another tag is appended to packages. Parsing the same string
 * twice is skipped, because the last string handled is remembered in xml. extras is rebuilt on
 * each new document, while entries and packages accumulate across calls.
 */
package app.ui.ads.config.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppListConfig {
    /**
     * The last string passed to parse, recorded even when parsing failed; parse returns at once
     * when given an equal string.
     */
    public String xml;
    /**
     * Neither list is ever cleared by parse, so parsing a second, different document appends to
     * what earlier calls collected.
     */
    public final ArrayList<String> entries = new ArrayList<>();
    public final ArrayList<String> packages = new ArrayList<>();
    /**
     * Null until a document with an extras section is parsed, and reset to null at the start of
     * every new parse.
     */
    public HashMap<String, String> extras = null;

    public void parse(String xml) {
        // A null argument skips this check and then throws NullPointerException at xml.getBytes
        // below.
        if (this.xml != null && this.xml.equals(xml)) {
            return;
        }
        extras = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // getBytes uses the platform default charset, while the parser is given its input encoding
        // separately on the next line.
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        try {
            xmlPullParser.setInput(stream, app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 30));
            int type;
            AppConfig appConfigChild = null;
            ArrayList<AppConfig> appConfigs = null;
            // Set while inside the extras section; every child tag there is stored with its text
            boolean readExtra = false;

            // Each pass handles the current event, then advances with next at the bottom. nextText
            // inside a branch consumes the element's text and moves onto its end tag, so those end
            // tags never reach the END_TAG branch below.
            while ((type = xmlPullParser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = xmlPullParser.getName();
                    if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 221).equals(tag)) {
                        appConfigs = new ArrayList<>();
                    } else if (app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 129).equals(tag)) {
                        appConfigs = new ArrayList<>();
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 191).equals(tag)) {
                        appConfigs = new ArrayList<>();
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 3).equals(tag)) {
                        appConfigs = new ArrayList<>();
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 155).equals(tag)) {
                        appConfigs = new ArrayList<>();
                    } else if (app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 197).equals(tag)) {
                        // Copies every attribute of this tag into a fresh map in document order.
                        HashMap<String, String> attrs = new HashMap<>();
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            attrs.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }
                        appConfigChild = new AppConfig(attrs);
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 226).equals(tag)) {
                        // Starts a fresh map for the extras section; a second such section in the
                        // same document replaces the first.
                        extras = new HashMap<>();
                        readExtra = true;
                    } else if (readExtra) {
                        // nextText requires text-only content; an element with child elements
                        // makes it throw XmlPullParserException, which ends the whole parse.
                        String value = xmlPullParser.nextText();
                        extras.put(tag, value);
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 125).equals(tag)) {
                        String text = xmlPullParser.nextText();
                        // Empty text adds nothing. Text made only of separators splits into an
                        // empty array, which the guard below also skips. Empty pieces between
                        // adjacent separators are kept, and trailing ones are dropped by split.
                        if (text.length() > 0) {
                            String[] split = text.split(app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 131));
                            if (split.length > 0) {
                                Collections.addAll(entries, split);
                            }
                        }
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 91).equals(tag)) {
                        // Reads one attribute with no namespace; a tag lacking it adds nothing
                        // rather than a null.
                        String packageName = xmlPullParser.getAttributeValue(null, app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 181));
                        if (packageName != null) {
                            packages.add(packageName);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    String tag = xmlPullParser.getName();
                    if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 132).equals(tag)) {
                        if (appConfigs != null) {
                            appConfigs.add(appConfigChild);
                        }
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 135).equals(tag)) {
                        // Leaving the extras section stops storing child tags as extras; no other
                        // end tag changes the collected fields.
                        readExtra = false;
                    }
                }
                xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed document stops parsing at the error, and whatever was collected before
            // that point stays in entries, packages and extras.
            e.printStackTrace();
        }
        // Recorded even after an exception, so a later call with the same string does not parse it
        // again.
        this.xml = xml;
    }
}
