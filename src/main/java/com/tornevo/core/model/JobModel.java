/*
 * A read-only holder of a job alert's title and last date, both kept as the text received.
 */
package com.tornevo.core.model;

/** A job alert: a vacancy, a result or an admit card. */
public class JobModel {

    private String title;
    private String lastDate;

    public String getTitle() {
        return title;
    }

    public String getLastDate() {
        return lastDate;
    }
}
