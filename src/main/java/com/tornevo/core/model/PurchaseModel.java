/*
 * An immutable purchase record: all five values are fixed in the constructor and are read back
 * only through toString, which joins them into one line. The ids and type are ints, while the
 * payment id and amount stay text.
 */
package com.tornevo.core.model;

/** A purchase as the app records it before telling the backend. */
public class PurchaseModel {

    private final int userId;
    private final int itemId;
    private final String paymentId;
    private final int itemType;
    /**
     * The amount is text, so no rounding or parsing happens here and it keeps exactly the format
     * the caller passed.
     */
    private final String amount;

    public PurchaseModel(int userId, int itemId, String paymentId, int itemType, String amount) {
        this.userId = userId;
        this.itemId = itemId;
        this.paymentId = paymentId;
        this.itemType = itemType;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "PurchaseModel{userId=" + userId + ", itemId=" + itemId + ", paymentId='" + paymentId
                + "', itemType=" + itemType + ", amount='" + amount + "'}";
    }
}
