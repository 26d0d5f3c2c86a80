/*
 * Only the redirect page is exposed; the transaction id has no getter here.
 */
package com.tornevo.core.model;

/** A pay-later transaction and the page that completes it. */
public class BharatXDataModel {

    private String transactionId;
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
