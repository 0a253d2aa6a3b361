/*
 * Stand-in for a Play in-app billing purchase (see IabHelper): the SKU bought and its developer payload.
 */
package com.pelberix.papaya.mixt.util;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
