/*
 * A read-only pair of the title and question text of a written test, filled by a deserializer.
 */
package com.tornevo.core.model;

/** A subjective (written-answer) test of a series. */
public class TestSubjectiveModel {

    private String title;
    private String question;

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }
}
