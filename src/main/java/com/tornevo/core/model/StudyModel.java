/*
 * A read-only material record. freeStatus and price are text, so a free item is found by comparing
 * freeStatus with the string "1".
 */
package com.tornevo.core.model;

/** A study material; freeStatus "1" when it is free. */
public class StudyModel {

    private String id;
    private String title;
    private String price;
    private String freeStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getFreeStatus() {
        return freeStatus;
    }
}
