// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 USER_CANCELED, ...) and a
// debug message.
package com.android.billingclient.api;

public class a_2 {
    private final int responseCode;
    private final String debugMessage;

    public a_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    // getDebugMessage
    public String a() {
        return debugMessage;
    }

    // getResponseCode
    public int b() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + ", debugMessage=" + debugMessage + "}";
    }
}
