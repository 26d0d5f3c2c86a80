/*
 * Read-only result of a coupon check: the code, a message for the user, and the flat and
 * percentage amounts, all kept as text for callers to parse.
 */
package com.tornevo.core.model;

/** An accepted coupon: a flat amount or a percentage off. */
public class DiscountModel {

    private String couponCode;
    private String couponMessage;
    private String flatPrice;
    private String percentOff;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public String getFlatPrice() {
        return flatPrice;
    }

    public String getPercentOff() {
        return percentOff;
    }
}
