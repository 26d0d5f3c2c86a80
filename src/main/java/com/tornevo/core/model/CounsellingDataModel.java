/*
 * Read-only holder of a counselling plan's id, title, full price and instalment amount, each kept
 * as text, so callers parse the numbers themselves.
 */
package com.tornevo.core.model;

/** A counselling plan; prices in whole rupees. */
public class CounsellingDataModel {

    private String cId;
    private String title;
    private String price;
    // One instalment; blank, "-1" or "0" when the plan has none
    private String installmentAmount;

    public String getCId() {
        return cId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }
}
