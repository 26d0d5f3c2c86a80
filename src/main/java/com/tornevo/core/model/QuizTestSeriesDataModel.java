/*
 * A read-only series record filled by a deserializer. The purchase state and the test and PDF
 * counts are text, so they must be compared as strings or parsed before arithmetic. offerPrice
 * alone is numeric and reads 0 when absent.
 */
package com.tornevo.core.model;

/** A test series as the backend lists it, with the user's purchase state. */
public class QuizTestSeriesDataModel {

    private String id;
    private String title;
    // "1" when the user has bought the series, "0" when not
    private String isPaid;
    /**
     * This is a double, so a computed total can show floating-point rounding; format it before
     * display.
     */
    private double offerPrice;
    /**
     * These are three fixed feature slots rather than a list, and any of them may be null when the
     * data lacks it.
     */
    private String feature1;
    private String feature2;
    private String feature3;
    private String logo;
    // Counts of free and paid tests and PDFs, as numeric text
    private String freetest;
    private String totaltesttitle;
    private String freetestpdf;
    private String paidtestpdf;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getFeature1() {
        return feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public String getLogo() {
        return logo;
    }

    public String getFreetest() {
        return freetest;
    }

    public String getTotaltesttitle() {
        return totaltesttitle;
    }

    public String getFreetestpdf() {
        return freetestpdf;
    }

    public String getPaidtestpdf() {
        return paidtestpdf;
    }
}
