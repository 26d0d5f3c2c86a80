/*
 * A mutable order with public fields. item is typed Object so any kind of item fits, which means
 * readers must cast it before use.
 */
package com.tornevo.core.model;

/** The order of the cart: one item and its add-ons. */
public class OrderModel {

    public Object item;
    public int itemId;
    public int itemType;
    public String transactionId;
    // "1" when the study material or the book is bought with the item, else "0"
    public String isStudyMaterialSelected = "0";
    public String isBookSelected = "0";
}
