/*
 * Read-only holder of a combo's id, title and price, with the price kept as text.
 */
package com.tornevo.core.model;

/** A bundle of courses sold at one price (whole rupees). */
public class ComboModel {

    private String id;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
