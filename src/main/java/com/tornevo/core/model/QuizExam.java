/*
 * An immutable pair: the constructor fixes the tab title and the integer category, and the getters
 * only read them back.
 */
package com.tornevo.core.model;

/** A tab of job alerts: its title and the category of jobs it lists. */
public class QuizExam {

    private final String exam;
    private final int category;

    public QuizExam(String exam, int category) {
        this.exam = exam;
        this.category = category;
    }

    public String getExam() {
        return exam;
    }

    public int getCategory() {
        return category;
    }
}
