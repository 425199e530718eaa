package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi mediation ad SDK's error report (com.xiaomi.ad.mediation.MMAdError). */
public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
