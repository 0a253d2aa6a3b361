/*
 * A value for one purchasable item: name, description and price, set once by the constructor and
 * only read through getters.
 */
package com.pelberix.papaya.mixt.model;

public class PremiumItems {

    private String item;
    private String description;
    private double price;

    public PremiumItems(String item, String description, double price) {
        this.item = item;
        this.description = description;
        this.price = price;
    }

    public String getItem() {
        return item;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }
}
