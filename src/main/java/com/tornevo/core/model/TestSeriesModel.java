/*
 * Copies only isPaid out of a QuizTestSeriesDataModel at construction, so later changes to that
 * series do not reach this object. Passing a null series throws at the getIsPaid call.
 */
package com.tornevo.core.model;

/** The series a list of tests belongs to, as the test rows need it. */
public class TestSeriesModel {

    private final String isPaid;

    public TestSeriesModel(QuizTestSeriesDataModel series) {
        this.isPaid = series.getIsPaid();
    }

    // "0" while the user has not bought the series
    public String getIsPaid() {
        return isPaid;
    }
}
