/*
 * A read-only product record. id and batchId are ints that read 0 when absent from the data, while
 * price stays text.
 */
package com.tornevo.core.model;

/** A pen-drive course of the store. */
public class StoreProductModel {

    private int id;
    private int batchId;
    private String name;
    // Rupees, as text
    private String price;

    public int getId() {
        return id;
    }

    public int getBatchId() {
        return batchId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
