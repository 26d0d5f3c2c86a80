/*
 * Request for a coupon check, with all four values final and set by the constructor.
 */
package com.tornevo.core.model;

/** A coupon code to check for one item. */
public class DiscountRequestModel {

    private final String couponCode;
    /**
     * userId is stored but has no getter, unlike the other three fields.
     */
    private final String userId;
    private final String itemType;
    private final String itemId;

    public DiscountRequestModel(String couponCode, String userId, String itemType, String itemId) {
        this.couponCode = couponCode;
        this.userId = userId;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemId() {
        return itemId;
    }
}
