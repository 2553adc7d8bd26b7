// Stand-in for Facebook Audience Network's error (see InterstitialAd).
package com.facebook.ads;

public final class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
