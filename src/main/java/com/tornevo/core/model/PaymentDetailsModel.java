/*
 * An immutable pair set once in the constructor. Showing other details needs a new instance.
 */
package com.tornevo.core.model;

/** What the payment sheet shows of the item besides its name and amount. */
public class PaymentDetailsModel {

    private final String priceKicker;
    private final String thumbnailUrl;

    public PaymentDetailsModel(String priceKicker, String thumbnailUrl) {
        this.priceKicker = priceKicker;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPriceKicker() {
        return priceKicker;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
