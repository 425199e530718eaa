/*
 * Immutable carrier for one ad event: ten values fixed at construction, read through accessors
 * named after the fields, with toString listing them all for logs.
 */
package app.ui.event;

/**
 * Ad event posted on EventBus for GameActivity: state 0 is a click, state 3 a result
 * (resultCode 0 is success).
 */
public class AdEvent {
    /**
     * Every field is final, so once an event is constructed and posted, readers on other threads
     * see the values set by the constructor.
     */
    private final String adId;
    private final String adPlace;
    private final int state;
    private final int resultCode;
    private final String sourceId;
    private final String adName;
    private final String adTitle;
    private final String adDesc;
    private final String adUrl;
    private final String keywords;

    /**
     * Arguments are stored exactly as given, with no null checks. Any string may be null.
     */
    public AdEvent(String adId, String adPlace, int state, int resultCode, String sourceId, String adName,
                   String adTitle, String adDesc, String adUrl, String keywords) {
        this.adId = adId;
        this.adPlace = adPlace;
        this.state = state;
        this.resultCode = resultCode;
        this.sourceId = sourceId;
        this.adName = adName;
        this.adTitle = adTitle;
        this.adDesc = adDesc;
        this.adUrl = adUrl;
        this.keywords = keywords;
    }

    public String adId() {
        return adId;
    }

    public String adPlace() {
        return adPlace;
    }

    public int state() {
        return state;
    }

    public int resultCode() {
        return resultCode;
    }

    public String sourceId() {
        return sourceId;
    }

    public String adName() {
        return adName;
    }

    public String adTitle() {
        return adTitle;
    }

    public String adDesc() {
        return adDesc;
    }

    public String adUrl() {
        return adUrl;
    }

    public String keywords() {
        return keywords;
    }

    @Override
    public String toString() {
        // A null field appears as the text null here, through ordinary string concatenation.
        return "AdEvent{adId=" + adId + ", adPlace=" + adPlace + ", state=" + state + ", resultCode=" + resultCode
                + ", sourceId=" + sourceId + ", adName=" + adName + ", adTitle=" + adTitle + ", adDesc=" + adDesc
                + ", adUrl=" + adUrl + ", keywords=" + keywords + "}";
    }
}
