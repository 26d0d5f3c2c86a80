/*
 * Each list starts empty rather than null, so a response without one of the keys still gives an
 * empty list. The getters return the lists themselves, so changing a returned list changes this
 * response.
 */
package com.tornevo.core.model;

import java.util.ArrayList;
import java.util.List;

/** The tests, PDFs and subjective tests of a series. */
public class TestTitlesResponse {

    private List<TestTitleModel> titles = new ArrayList<>();
    private List<TestPdfModel> pdfs = new ArrayList<>();
    private List<TestSubjectiveModel> subjectives = new ArrayList<>();

    public List<TestTitleModel> getTitles() {
        return titles;
    }

    public List<TestPdfModel> getPdfs() {
        return pdfs;
    }

    public List<TestSubjectiveModel> getSubjectives() {
        return subjectives;
    }
}
