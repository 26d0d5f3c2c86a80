/*
 * A read-only test record, declared final so it cannot be subclassed. Its three flags are
 * independent text values, each compared with the string "1".
 */
package com.tornevo.core.model;

/** One test of a series. */
public final class TestTitleModel {

    private String id;
    private String title;
    // "1" for a test anyone may take
    private String freeFlag;
    // "1" when the test starts with the choice of a section
    private String showSectionSelector;
    // "1" when the user has bought the series the test belongs to
    private String isPurchased;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getShowSectionSelector() {
        return showSectionSelector;
    }

    public String getIsPurchased() {
        return isPurchased;
    }
}
