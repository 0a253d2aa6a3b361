/*
 * Stand-in for the Play in-app billing inventory (see IabHelper): the purchases a user owns, by SKU.
 */
package com.pelberix.papaya.mixt.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
