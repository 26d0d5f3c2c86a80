/*
 * The question data comes from the deserializer, while selected is answer state. Being transient
 * keeps selected out of serialized data, and its starting value of -1 marks each question
 * unanswered. Comparing selected with getAnswer tells whether the choice was right.
 */
package com.tornevo.core.model;

import java.util.List;

/** A question of a test and the option the user chose. */
public class TestQuestionModel {

    private String section;
    private String question;
    private List<String> options;
    // Index of the right option
    private int answer;
    // Index of the chosen option; -1 while unanswered
    public transient int selected = -1;

    public String getSection() {
        return section;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }
}
