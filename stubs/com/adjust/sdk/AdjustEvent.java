package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's event (see Adjust).
 */
public class AdjustEvent {
    final String token;
    Double revenue;
    String currency;
    String callbackId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    /**
     * Unchecked here; Adjust drops invalid revenue or currency.
     */
    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
