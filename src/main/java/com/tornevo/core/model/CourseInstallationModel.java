/*
 * Read-only record of one instalment: its number, its amount as a double, and whether it has been
 * paid.
 */
package com.tornevo.core.model;

/** One instalment of a course. */
public class CourseInstallationModel {

    private int insNo;
    private double insPrice;
    private boolean paid;

    public int getInsNo() {
        return insNo;
    }

    public double getInsPrice() {
        return insPrice;
    }

    public boolean isPaid() {
        return paid;
    }
}
