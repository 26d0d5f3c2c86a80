package com.tornevo.core.model;

/** The series a list of tests belongs to, as the test rows need it. */
public class TestSeriesModel {

    private final String id;
    private final String isPaid;

    public TestSeriesModel(QuizTestSeriesDataModel series) {
        this.id = series.getId();
        this.isPaid = series.getIsPaid();
    }

    public String getId() {
        return id;
    }

    // "0" while the user has not bought the series
    public String getIsPaid() {
        return isPaid;
    }
}
