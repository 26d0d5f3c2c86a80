package com.tornevo.core.model;

/** One instalment of a course. */
public class CourseInstallationModel {

    private int insNo;
    private double insPrice;

    public int getInsNo() {
        return insNo;
    }

    public double getInsPrice() {
        return insPrice;
    }
}
