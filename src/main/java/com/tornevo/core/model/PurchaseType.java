/*
 * Each constant carries a fixed integer key set by its constructor, and getKey returns it. For
 * example, TestSeries gives 2.
 */
package com.tornevo.core.model;

/** What is bought; the key is the item type the backend knows it by. */
public enum PurchaseType {
    None(0),
    Course(1),
    TestSeries(2);

    private final int key;

    PurchaseType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
