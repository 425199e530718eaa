/*
 * Holds one fee's seven text attributes, which can be set through public fields or paired setters
 * and read back through getters. Values are stored as given, with no validation or conversion, and
 * toString dumps every field.
 */
package app.net.http.request;

import app.util.text.codec.cipher.TextCipher;
import app.util.text.codec.cipher.TextCodec;

public class FeeInfo {



    /**
     * These fields are public, so direct writes skip the setters but change the same values. Any
     * field left unset stays null.
     */
    public String feeCode;

    public String feeName;

    public String feeType;

    public String feeValue;

    public String feeUnit;

    public String feeCurrency;

    public String feeDescription;

    public FeeInfo(){

    }

    @Override
    public String toString() {
        // Each field gets a label decoded at runtime before it and a single quote after it. A null
        // field prints as the text null through string concatenation, and a closing brace ends the
        // result.
        return TextCipher.decode(new byte[]{}, 178) + feeDescription + '\'' +
                TextCodec.decode(new byte[]{}, 156) + feeType + '\'' +
                TextCipher.decode(new byte[]{}, 159) + feeCurrency + '\'' +
                TextCipher.decode(new byte[]{}, 124) + feeValue + '\'' +
                TextCipher.decode(new byte[]{}, 9) + feeName + '\'' +
                TextCipher.decode(new byte[]{}, 120) + feeUnit + '\'' +
                TextCipher.decode(new byte[]{}, 29) + feeCode + '\'' +
                '}';
    }

    /**
     * Only the description is set here. The other six fields stay null until assigned.
     */
    public FeeInfo(String feeDescription) {
        this.feeDescription = feeDescription;
    }

    public String getFeeCurrency() {
        return feeCurrency;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeDescription() {
        return feeDescription;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public void setFeeCurrency(String feeCurrency) {
        this.feeCurrency = feeCurrency;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeDescription(String feeDescription) {
        this.feeDescription = feeDescription;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public String getFeeValue() {
        return feeValue;
    }
}
