/*
 * Turns a JSON configuration text into three lists plus an assetFirst flag: ad containers with
 * their ad entries, report entries with flattened payload maps, and app entries with patterns and
 * categories. loadConfig takes the text either from an asset file or from an element inside an XML
 * file in the app's files directory, and fromString parses it. findAdConfig then resolves an ad by
 * container name and ad id, both compared without regard to case. Parsing is lenient: a bad
 * element is skipped, and the whole result counts only when all three arrays were present and
 * non-empty.
 */
package app.ui.core.core.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.core.core.common.common.StringPool;
import app.core.core.common.common.StringTable;
import app.ui.core.common.json.JsonHelper;

/**
 * 广告配置：从 assets 或 files 目录读取 JSON，解析容器、上报和应用三类配置。
 */
public class AdPlacementConfig {
    /**
     * Each parse method clears its list first, so parsing again replaces the entries rather than
     * appending to them.
     */
    public final ContainerList containers = new ContainerList();
    public final ReportList reports = new ReportList();
    public final AppConfigList appConfigs = new AppConfigList();
    /**
     * Set only when the config holds this flag with the value 1; loadConfig reads it on the asset
     * config alone.
     */
    public boolean assetFirst = false;
    /**
     * The exact text that parsed successfully, set by fromString.
     */
    public String source;

    public AdPlacementConfig() {
        StringTable.decode(new byte[]{}, 0x22);
    }

    public class ReportList extends
            ArrayList<ReportConfig> {
    }

    public static class ContainerList extends
            ArrayList<AdContainer> {
    }

    public static class AppConfigList extends
            ArrayList<AppConfig> {
    }

    /**
     * A named group of AdConfig entries; its name is what findAdConfig matches the container
     * argument against.
     */
    public static class AdContainer {
        public String name;
        public final ArrayList<AdConfig> adConfigs = new ArrayList<>();

        public static String nameOf(AdContainer container) {
            return container.name;
        }

        /**
         * Each element gets the container's name before it is parsed, so parse must set name
         * first. An element that is not an object is logged and skipped, and the rest are still
         * read.
         */
        public void parseAdConfigs(JSONArray adConfigArray) {
            for (int i = 0; i < adConfigArray.length(); i++) {
                try {
                    AdConfig config = new AdConfig();
                    AdConfig.setContainerName(config, name);
                    if (config.parse(adConfigArray.getJSONObject(i))) {
                        adConfigs.add(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true only when the ad-array key is present; a missing name becomes "". If
         * reading the array throws, the error is logged and the container still counts as parsed,
         * but with no entries.
         */
        public boolean parse(JSONObject json) {
            name = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0x50), "");
            String layoutList = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0x1f), "");
            String refreshMode = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0xe6), "");
            if (json.has(StringTable.decode(new byte[]{}, 0xf2))) {
                try {
                    parseAdConfigs(json.getJSONArray(StringPool.decode(new byte[]{}, 0xb)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Linear scan that returns the first entry whose id equals adId ignoring case, or null. An
         * entry parsed without an id holds "" and so matches only an empty adId.
         */
        public AdConfig findAdConfig(String adId) {
            if (adConfigs.size() > 0) {
                for (int i = 0; i < adConfigs.size(); i++) {
                    AdConfig config = adConfigs.get(i);
                    if (AdConfig.adIdOf(config).equalsIgnoreCase(adId)) {
                        return config;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Application entry with a required list of string patterns and an optional list of int
     * categories.
     */
    public static class AppConfig {
        public final ArrayList<Integer> category = new ArrayList<>();
        public final ArrayList<String> pattern = new ArrayList<>();

        /**
         * Returns false when the pattern array is missing or any read fails, and parseAppConfigs
         * then drops the entry. Values added before the failure stay only in this discarded
         * object.
         */
        public boolean parse(JSONObject json) {
            String appName = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0x41), "");
            try {
                JSONArray array = json.getJSONArray(StringTable.decode(new byte[]{(byte) 0xc2, (byte) 0xab, (byte) 0xcf, (byte) 0xbc}, 0xb1));
                for (int i = 0; i < array.length(); i++) {
                    pattern.add(array.getString(i));
                }
                if (json.has(StringPool.decode(new byte[]{}, 0xda))) {
                    JSONArray categoryArray = json.getJSONArray(StringTable.decode(new byte[]{}, 0x23));
                    for (int i = 0; i < categoryArray.length(); i++) {
                        category.add(categoryArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

    }

    /**
     * Report entry that keeps its id, instance, bid and type as fields. It also builds a payload
     * map that flattens these together with the content index and the extras.
     */
    public static class ReportConfig {
        public final HashMap<String, String> payload = new HashMap<>();
        public String id;
        public String instance;
        public String reportBid;
        public int type;
        public String[] contentIndex = null;
        public HashMap<String, String> extras = null;

        public boolean parse(JSONObject json) {
            id = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0x74), "");
            instance = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0xc2), "");
            reportBid = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0x16), "");
            // A missing type becomes 100 and goes into payload as its decimal string, for example
            // "100".
            type = JsonHelper.optInt(json, StringPool.decode(new byte[]{}, 0x88), 100);
            String contentIndexString = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0x44), "");
            if (!TextUtils.isEmpty(contentIndexString)) {
                // The separator given to split is a regex. An empty content-index string skips the
                // split, leaving contentIndex null and adding no joined entry.
                contentIndex = contentIndexString.split(StringTable.decode(new byte[]{}, 0x97));
            }
            payload.put(StringTable.decode(new byte[]{}, 0xd9), id);
            payload.put(StringTable.decode(new byte[]{}, 0xb2), instance);
            payload.put(StringPool.decode(new byte[]{}, 0x72), reportBid);
            payload.put(StringTable.decode(new byte[]{}, 0x90), type + "");
            // Joins the pieces with a separator after each one, then drops the last character. For
            // pieces a and b with a one-character separator, the loop builds a, sep, b, sep, and
            // substring removes the trailing sep.
            if (null != contentIndex) {
                String join = "";
                for (String s : contentIndex) {
                    join += s;
                    join += StringPool.decode(new byte[]{}, 0x6e);
                }
                join = join.substring(0, join.length() - 1);
                payload.put(StringPool.decode(new byte[]{}, 0x29), join);
            }
            // Extras are copied both into extras and into payload, where an extras key equal to a
            // fixed payload key overwrites that value. If reading fails partway, extras keeps the
            // keys read so far and the entry still parses.
            if (json.has(StringTable.decode(new byte[]{}, 0xf1))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extrasJson = json.getJSONObject(StringPool.decode(new byte[]{}, 0x66));
                    JSONArray keyArray = extrasJson.names();
                    if (keyArray != null) {
                        for (int i = 0; i < keyArray.length(); i++) {
                            extras.put(keyArray.getString(i), extrasJson.getString(keyArray.getString(i)));
                            payload.put(keyArray.getString(i), extrasJson.getString(keyArray.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Always true, so parseReports keeps every element that is a JSON object.
            return true;
        }
    }

    /**
     * Null or empty text gives null without parsing, and text that fails parseConfig also gives
     * null, so callers need only check for null.
     */
    public static AdPlacementConfig fromString(String configText) {
        if (TextUtils.isEmpty(configText)) {
            return null;
        }
        AdPlacementConfig config = new AdPlacementConfig();
        if (config.parseConfig(configText)) {
            config.source = configText;
            return config;
        }
        return null;
    }

    /**
     * The result only says the array had elements, not that any container parsed. For example, two
     * objects lacking the ad-config key leave containers empty yet return true.
     */
    public final boolean parseContainers(JSONArray containerArray) {
        containers.clear();
        for (int i = 0; i < containerArray.length(); i++) {
            try {
                AdContainer container = new AdContainer();
                if (container.parse(containerArray.getJSONObject(i))) {
                    containers.add(container);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return (containerArray.length() > 0);
    }

    /**
     * 三类数组都解析成功才算有效；读取后面的可选字段出错时不影响结果。
     */
    public final boolean parseConfig(String config) {
        boolean isContainerAvailable = false;
        boolean isReportAvailable = false;
        boolean isPatternAvailable = false;
        // Invalid JSON text throws here and the method returns false. Any later JSONException
        // stops the remaining reads, but flags already set keep their values.
        try {
            JSONObject json = new JSONObject(config);

            if (json.has(StringPool.decode(new byte[]{}, 0x58))) {
                isContainerAvailable = parseContainers(json.getJSONArray(StringTable.decode(new byte[]{}, 0x6c)));
            }

            if (json.has(StringPool.decode(new byte[]{}, 0x5f))) {
                isReportAvailable = parseReports(json.getJSONArray(StringTable.decode(new byte[]{}, 0x54)));
            }

            if (json.has(StringTable.decode(new byte[]{}, 0x5a))) {
                isPatternAvailable = parseAppConfigs(json.getJSONArray(StringTable.decode(new byte[]{}, 0xf0)));
            }

            if (json.has(StringTable.decode(new byte[]{}, 0x95))) {
                // Any int other than 1 leaves assetFirst false.
                assetFirst = json.getInt(StringPool.decode(new byte[]{}, 0x28)) == 1;
            }
            if (json.has(StringPool.decode(new byte[]{}, 0x98))) {
                String appReportUrl = json.getString(StringTable.decode(new byte[]{}, 0x9b));
            }
            if (json.has(StringPool.decode(new byte[]{}, 0x5a))) {
                String appReportSwitch = json.getString(StringTable.decode(new byte[]{}, 0x14));
            }

            if (json.has(StringTable.decode(new byte[]{}, 0xf7))) {
                String requestUrl = json.getString(StringTable.decode(new byte[]{}, 0xfb));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isContainerAvailable && isReportAvailable && isPatternAvailable;
    }

    public final boolean parseReports(JSONArray reportArray) {
        reports.clear();
        for (int i = 0; i < reportArray.length(); i++) {
            try {
                ReportConfig report = new ReportConfig();
                if (report.parse(reportArray.getJSONObject(i))) {
                    reports.add(report);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same rule as parseContainers: true whenever the array is non-empty.
        return (reportArray.length() > 0);
    }

    public final boolean parseAppConfigs(JSONArray appArray) {
        appConfigs.clear();
        for (int i = 0; i < appArray.length(); i++) {
            try {
                AppConfig appConfig = new AppConfig();
                if (appConfig.parse(appArray.getJSONObject(i))) {
                    appConfigs.add(appConfig);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same rule as parseContainers: true whenever the array is non-empty.
        return (appArray.length() > 0);
    }

    /**
     * One ad entry within a container: id, name, url and priority from JSON, plus the owning
     * container's name, which the container sets before parsing.
     */
    public static class AdConfig {
        public String containerName;

        public String getName() {
            return name;
        }

        public String getContainerName() {
            return containerName;
        }

        public String name;
        public String id;
        public String url;
        public int priority;

        public int getPriority() {
            return priority;
        }

        public String getUrl() {
            return url;
        }

        public String getAdId() {
            return id;
        }

        public static String adIdOf(AdConfig config) {
            return config.id;
        }

        /**
         * Always true. Missing strings become "" and missing ints become -1, so a priority of -1
         * marks an absent value.
         */
        public boolean parse(JSONObject json) {
            id = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0x47), "");
            name = JsonHelper.optString(json, StringPool.decode(new byte[]{}, 0xe1), "");
            String pushRotation = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0x30), "");
            url = JsonHelper.optString(json, StringTable.decode(new byte[]{}, 0xdd), "");
            int cacheBidTimeout = JsonHelper.optInt(json, StringPool.decode(new byte[]{}, 0xf4), -1);
            priority = JsonHelper.optInt(json, StringPool.decode(new byte[]{}, 0x5a), -1);
            return true;
        }

        /**
         * Static setter that also returns the name it stored.
         */
        public static String setContainerName(AdConfig config, String containerName) {
            config.containerName = containerName;
            return containerName;
        }
    }

    /**
     * Both arguments must be non-empty. Containers compare by lower-cased name and only the first
     * matching container is searched, so a later container with the same name is never reached.
     */
    public AdConfig findAdConfig(String adContainer, String adId) {
        if ((containers.size() > 0) &&
                !TextUtils.isEmpty(adContainer) &&
                !TextUtils.isEmpty(adId)) {
            for (int i = 0; i < containers.size(); i++) {
                if (containers.get(i) != null &&
                        AdContainer.nameOf(containers.get(i)).toLowerCase().equals(adContainer.toLowerCase())) {
                    return containers.get(i).findAdConfig(adId);
                }
            }
        }
        return null;
    }

    /**
     * assets 中的配置开启 assetFirst 时直接使用；否则优先 files 目录中的配置，读不到再退回 assets 中的配置。
     */
    public static AdPlacementConfig loadConfig(Context context) {
        AdPlacementConfig res = fromString(readAssetFile(context));
        if (null != res && res.assetFirst) {
            return res;
        }
        // The files config wins whenever it parses, even when the asset config parsed too; if
        // neither parses, the result is null. For example, an asset config with assetFirst 0 and a
        // valid files config returns the files config.
        AdPlacementConfig fileRes = fromString(readFilesXml(context));
        if (null != fileRes) {
            return fileRes;
        }
        return res;
    }

    /**
     * Returns null when the asset is not listed at the assets root or reading fails. Otherwise the
     * byte count from available() is read in one call and decoded as UTF-8.
     */
    public static String readAssetFile(Context context) {
        final String assetXmlName = StringPool.decode(new byte[]{}, 0xa6);
        try {
            boolean shouldLoadConfig = false;

            String[] fileNames = context.getAssets().list("");
            if (null != fileNames) {
                for (String fileName : fileNames) {
                    if (fileName.equals(assetXmlName)) {
                        shouldLoadConfig = true;
                        break;
                    }
                }
            }

            if (shouldLoadConfig) {
                InputStream is = context.getAssets().open(assetXmlName);
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSource() {
        return source;
    }

    /**
     * Parses an XML file in the files directory and returns the text of the first element with the
     * given tag anywhere under the root; that text is the JSON config. A missing file, a parse
     * error or no such element gives null, and the exception is swallowed.
     */
    public static String readFilesXml(Context context) {
        String filesXmlPath = context.getFilesDir().getAbsolutePath() + File.separator + StringPool.decode(new byte[]{}, 0xa4);
        File file = new File(filesXmlPath);

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            Element rootElement = doc.getDocumentElement();
            Element configElement = (Element) rootElement.getElementsByTagName(StringTable.decode(new byte[]{}, 0x90)).item(0);
            if (null != configElement) {
                return configElement.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
