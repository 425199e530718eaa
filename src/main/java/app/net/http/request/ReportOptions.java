/*
 * Report settings copied from a ReportConfig builder. The builder's with-methods set fields and
 * return the builder, so calls can be chained. build then copies every field into a new
 * ReportOptions through the builder's static getters. Once built, the object no longer follows the
 * builder, but its settings and pendingActivity can still change through their setters.
 */
package app.net.http.request;

import app.util.text.codec.cipher.TextCipher;
import app.util.text.codec.cipher.TextCodec;

public class ReportOptions {

    /**
     * Set to -1 by the field initializer and then overwritten by the constructor, so a builder
     * whose created was never set also yields -1.
     */
    public int created = -1;

    public String baseAttached;

    public boolean enabled = false;

    public String settings;

    public String pendingActivity;

    /**
     * Copies each builder field once; later calls on the builder do not change this object.
     */
    public ReportOptions(ReportConfig reportConfig) {
        created = ReportConfig.getCreated(reportConfig);
        baseAttached = ReportConfig.getBaseAttached(reportConfig);
        enabled = ReportConfig.isEnabled(reportConfig);
        settings = ReportConfig.getSettings(reportConfig);
        pendingActivity = ReportConfig.getPendingActivity(reportConfig);
    }

    @Override
    public String toString() {
        // Joins decoded field labels with the five field values; baseAttached, settings and
        // pendingActivity are each followed by a quote, and the text ends with a brace.
        return TextCipher.decode(new byte[]{}, 211) + created +
                TextCodec.decode(new byte[]{}, 7) + baseAttached + '\'' +
                TextCipher.decode(new byte[]{}, 81) + enabled +
                TextCodec.decode(new byte[]{}, 42) + settings + '\'' +
                TextCipher.decode(new byte[]{}, 49) + pendingActivity +
                '\'' +
                '}';
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPendingActivity() {
        return pendingActivity;
    }

    public int getCreated() {
        return created;
    }

    public void setPendingActivity(String pendingActivity) {
        this.pendingActivity = pendingActivity;
    }

    public String getBaseAttached() {
        return baseAttached;
    }

    public String getSettings() {
        return settings;
    }

    /**
     * Builder with chaining setters. It has no with-method for pendingActivity, so a built
     * object's pendingActivity is null unless the builder field is assigned directly or
     * setPendingActivity is called afterwards.
     */
    public static class ReportConfig {
        public int created = -1;

        public String baseAttached;

        public boolean enabled = false;

        public String settings;

        public String pendingActivity;


        public static String getSettings(ReportConfig reportConfig){
            return reportConfig.settings;
        }
        public static String getBaseAttached(ReportConfig reportConfig){
            return reportConfig.baseAttached;
        }
        public static boolean isEnabled(ReportConfig reportConfig){
            return reportConfig.enabled;
        }
        public static String getPendingActivity(ReportConfig reportConfig){
            return reportConfig.pendingActivity;
        }
        public static int getCreated(ReportConfig reportConfig){
            return reportConfig.created;
        }

        public ReportConfig withEnabled(boolean enabled){
            this.enabled  = enabled;
            return this;
        }

        public ReportConfig withBaseAttached(String baseAttached){
            this.baseAttached = baseAttached;
            return this;
        }

        public ReportConfig withSettings(String settings){
            this.settings  = settings;
            return this;
        }

        public ReportConfig withCreated(int created){
            this.created  = created;
            return this;
        }
        /**
         * Each call creates a new ReportOptions, so one builder can produce several independent
         * snapshots.
         */
        public ReportOptions build(){
            return new ReportOptions(this);
        }
    }
}
