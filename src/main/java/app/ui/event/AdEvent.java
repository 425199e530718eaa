package app.ui.event;

/**
 * EventBus event of an ad: state 0 is a click, state 3 a result (result code 0 = success).
 */
public class AdEvent {
    private final String adId;
    private final String adPlace;
    private final int state;
    private final int resultCode;
    private final String sourceId;
    private final String adName;

    public AdEvent(String adId, String adPlace, int state, int resultCode, String sourceId, String adName) {
        this.adId = adId;
        this.adPlace = adPlace;
        this.state = state;
        this.resultCode = resultCode;
        this.sourceId = sourceId;
        this.adName = adName;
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
        return "";
    }

    public String adDesc() {
        return "";
    }

    public String adUrl() {
        return "";
    }

    public String keywords() {
        return "";
    }

    @Override
    public String toString() {
        return "AdEvent{adId=" + adId + ", adPlace=" + adPlace + ", state=" + state + ", resultCode=" + resultCode
                + ", sourceId=" + sourceId + ", adName=" + adName + "}";
    }
}
