/*
 * A read-only answer filled by a deserializer. orderId stays null when the backend sends none, so
 * check it before starting a checkout.
 */
package com.tornevo.core.model;

/** The backend's answer to a purchase or a lead. */
public class PaymentResponse {

    private String message;
    // The order that a checkout of this purchase pays
    private String orderId;

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
