package app.ui.ads.config.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OnCloseListener {
    public String settings;
    public final ArrayList<String> created = new ArrayList<>();
    public final ArrayList<String> baseAttached = new ArrayList<>();
    public HashMap<String, String> enabled = null;

    public void parse(String settings) {
        if (this.settings != null && this.settings.equals(settings)) {
            return;
        }
        enabled = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream stream = new ByteArrayInputStream(settings.getBytes());
        try {
            xmlPullParser.setInput(stream, app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 30));
            int type;
            AppConfig appConfigChild = null;
            ArrayList<AppConfig> appConfigs = null;
            // Set while inside the extras section; every child tag there is stored with its text
            boolean readExtra = false;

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
                        HashMap<String, String> attrs = new HashMap<>();
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            attrs.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }
                        appConfigChild = new AppConfig(attrs);
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 226).equals(tag)) {
                        enabled = new HashMap<>();
                        readExtra = true;
                    } else if (readExtra) {
                        String key = xmlPullParser.nextText();
                        enabled.put(tag, key);
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 125).equals(tag)) {
                        String token = xmlPullParser.nextText();
                        if (token.length() > 0) {
                            String[] split = token.split(app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 131));
                            if (split.length > 0) {
                                Collections.addAll(created, split);
                            }
                        }
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 91).equals(tag)) {
                        String pack = xmlPullParser.getAttributeValue(null, app.util.strings.codec.text.TextDecoder.decode(new byte[]{}, 181));
                        if (pack != null) {
                            baseAttached.add(pack);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    String tag = xmlPullParser.getName();
                    if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 132).equals(tag)) {
                        if (appConfigs != null) {
                            appConfigs.add(appConfigChild);
                        }
                    } else if (app.util.strings.codec.text.StringDecoder.decode(new byte[]{}, 135).equals(tag)) {
                        readExtra = false;
                    }
                }
                xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        this.settings = settings;
    }
}
