/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
 * Only the members that the app calls. It draws no real ad and reaches no network: loads answer with
 * a loaded ad on the main thread, full-screen ads report shown (then the reward for rewarded kinds)
 * then dismissed, and banner / native views show a plain placeholder.
 */
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final long valueMicros;
    private final String currencyCode;

    AdValue(int precisionType, long valueMicros, String currencyCode) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
