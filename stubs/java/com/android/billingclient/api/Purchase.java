// Stand-in for Play Billing's Purchase: only test code makes one (the store can't be had here).
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String purchaseToken;

    public Purchase(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
